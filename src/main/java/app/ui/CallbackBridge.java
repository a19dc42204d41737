/*
 * Implements ActionHandler.Callback by sending notifyListener on to the dismiss handler of
 * whatever listener the shared holder has at call time, while onDismiss itself does nothing.
 */
package app.ui;

final class CallbackBridge implements ActionHandler.Callback {
    private ListenerHolder holder;
    private CallbackSource.Listener listener;

    CallbackBridge(CallbackSource.Listener pListener, ListenerHolder pHolder) {
        this.listener = pListener;
        this.holder = pHolder;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void notifyListener() {
        if (this.holder.listener != null) {
            this.holder.listener.onDismiss();
        }
    }
}
