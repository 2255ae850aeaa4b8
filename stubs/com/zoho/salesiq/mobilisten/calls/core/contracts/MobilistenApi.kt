// Stand-in for the audio-call add-on's contracts: what the chat SDK offers the add-on (MobilistenApi) and
// what the add-on offers the chat SDK (MobilistenContract). The add-on is not part of this app.
package com.zoho.salesiq.mobilisten.calls.core.contracts

interface MobilistenApi

interface MobilistenContract
