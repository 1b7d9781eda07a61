// Stand-in for vivo's union SDK (a sign-in service, not rebuilt here): the answer to the exit question.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
