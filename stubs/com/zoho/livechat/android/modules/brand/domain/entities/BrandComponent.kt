// Stand-in for the live-chat SDK's BrandComponent: the parts of the portal's brand that are synced.
package com.zoho.livechat.android.modules.brand.domain.entities

enum class BrandComponent { Chat, Call }
