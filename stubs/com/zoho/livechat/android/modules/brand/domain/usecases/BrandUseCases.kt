// Stand-in for the live-chat SDK's brand use cases: the portal's online status and its pre-chat forms,
// as BrandRepository keeps them.
package com.zoho.livechat.android.modules.brand.domain.usecases

import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult

class SyncBrandStatusUseCase(private val repository: BrandRepository) {
    operator fun invoke(component: BrandComponent): SalesIQResult<AppStatus> = SalesIQResult.success(repository.status(component))
}

/** Makes the form of the status current again; with fetchExistingForm, a kept form is reused. */
class SyncFormUseCase(private val repository: BrandRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(fetchExistingForm: Boolean, question: String?, appStatus: AppStatus?): SalesIQResult<Form?> =
        SalesIQResult.success(appStatus?.let { repository.form(it) })
}

class ClearFormUseCase(private val repository: BrandRepository) {
    operator fun invoke(appStatus: AppStatus): SalesIQResult<Unit> {
        repository.clearForm(appStatus)
        return SalesIQResult.success(Unit)
    }
}

class GetFormUseCase(private val repository: BrandRepository) {
    operator fun invoke(appStatus: AppStatus): SalesIQResult<Form?> = SalesIQResult.success(repository.form(appStatus))
}

class GetCurrentFormMessageUseCase(private val repository: BrandRepository) {
    operator fun invoke(): SalesIQResult<Form.Message?> = SalesIQResult.success(repository.currentFormMessage())
}
