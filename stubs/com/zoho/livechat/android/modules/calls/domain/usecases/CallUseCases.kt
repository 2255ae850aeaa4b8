// Stand-in for the audio-call add-on's use cases that the call helper builds; the add-on is not part
// of this app, so nothing asks them yet.
package com.zoho.livechat.android.modules.calls.domain.usecases

import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository

class GetCallDepartmentsUseCase(@Suppress("unused") private val repository: CallsRepository)

class UpdateCallActivityUseCase(@Suppress("unused") private val repository: CallsRepository)
