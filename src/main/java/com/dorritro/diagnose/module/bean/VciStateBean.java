package com.dorritro.diagnose.module.bean;

/**
 * The VCI connection state that ConnectDiagService posts on EventBus. It is the upgrade module's
 * VciStateBean under the package most callers import, so subscribers of either type receive it.
 */
public class VciStateBean extends com.dorritro.upgrademodel.bean.VciStateBean {
}
