/*
 * Lets one class act as several Consumer callbacks. The int type picks the branch in accept, and
 * target holds what that branch acts on. Types 0 and 1 attach an incoming dialog to a controller
 * and give it a dismiss action built from both. Any other type appends the value, cast to String,
 * to a list.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.function.Consumer$_CC;

import java.util.ArrayList;
import java.util.function.Consumer;

// Runs one of several consumer actions, chosen by type.
public final class DispatchingConsumer implements Consumer {
    public final int type;
    public final Object target;

    @Override
    public void accept(Object object) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                PlayerController playerController = (PlayerController) target;
                OptionsDialog optionsDialog = (OptionsDialog) object;
                playerController.dialog = optionsDialog;
                optionsDialog.dismissAction = new DeferredAction(playerController, optionsDialog, 7);
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                OptionsDialog optionsDialog = (OptionsDialog) object;
                // Type 1 reaches the controller through the activity, which may not have one yet;
                // in that case the dialog is left untouched.
                PlayerController playerController = mainActivity.remoteControls;
                if (playerController != null) {
                    playerController.dialog = optionsDialog;
                    optionsDialog.dismissAction = new DeferredAction(playerController, optionsDialog, 7);
                }
                return;
            }
            // Every type other than 0 and 1 lands here, so for those types target must be an
            // ArrayList and each value a String.
            default: {
                ((ArrayList) target).add((String) object);
                return;
            }
        }
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        int type = this.type;
        // The type plays no part here; chaining uses the library's default andThen, which runs
        // this consumer and then the given one.
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    public DispatchingConsumer(Object object, int type) {
        this.type = type;
        this.target = object;
    }
}
