package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.widget.DragBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;

import java.util.List;
import java.util.function.Consumer;

/**
 * Rebuilds each DragBean into val$list, swapping in the float bean's values for the matching id.
 */
class DiagnoseFragmentActivity$7$26 implements Consumer<DragBean> {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FloatMiniBean val$floatBean;
    public final List val$list;

    public DiagnoseFragmentActivity$7$26(DiagnoseFragmentActivity$7 this$1, FloatMiniBean floatMiniBean, List list) {
        this.this$1 = this$1;
        this.val$floatBean = floatMiniBean;
        this.val$list = list;
    }

    @Override
    public void accept(DragBean bean) {
        if (bean.getId() == this.val$floatBean.id) {
            this.val$list.add(new DragBean(this.val$floatBean.id, this.val$floatBean.content, this.val$floatBean.type, this.val$floatBean.strName, this.val$floatBean.strFullName, this.val$floatBean.timerValueS, this.val$floatBean.time));
        } else {
            this.val$list.add(new DragBean(bean.getId(), bean.getContent(), bean.getType(), bean.getName(), bean.getFullName(), bean.getStartTimeS(), bean.getStartTime()));
        }
    }
}
