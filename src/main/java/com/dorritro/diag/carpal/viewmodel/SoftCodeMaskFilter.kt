package com.dorritro.diag.carpal.viewmodel

import com.dorritro.diagnose.core.bean.tab.VciBean

/**
 * Keeps only masks whose soft type is 0; all others are dropped.
 */
internal object SoftCodeMaskFilter : (VciBean.DataBean.RecordsBean.SoftCodeMaskBean) -> Boolean {
    override fun invoke(bean: VciBean.DataBean.RecordsBean.SoftCodeMaskBean): Boolean = bean.getSoftType() == 0
}
