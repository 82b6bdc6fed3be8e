/*
 * Builds a dialog in code with a title label, a body column and a right-hand button row, and shows
 * it from the constructor. Callers then fill the body and add buttons on the visible dialog. The
 * static helpers assemble message, confirm, numeric input and choice dialogs from those parts,
 * each giving one button the initial focus. Closing buttons dismiss first and then run their
 * action. Any route that closes the dialog ends in onDismiss, which runs dismissAction when one
 * has been set.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.talvilor.maxplayultra.MainActivity;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/** A modal dialog built in code: a title, a body and a row of buttons. It is shown on creation. */
public final class OptionsDialog implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final LinearLayout body;
    public final LinearLayout buttonRow;
    public final LabelView title;
    /** Runs once the dialog is dismissed, however it was closed. */
    public Runnable dismissAction;

    public OptionsDialog(MainActivity activity, String title) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Without the platform title bar, the title LabelView built below is the only heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = activity.createColumn();
        int pad = ColorPalette.dp(activity, 20.0f);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(ColorPalette.dp(activity, 360.0f));
        root.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(activity, 12.0f), -15460831, ColorPalette.primaryColor));
        this.title = activity.createText(title, 19.0f, -657675);
        root.addView(this.title);
        body = activity.createColumn();
        body.setPadding(0, ColorPalette.dp(activity, 10.0f), 0, ColorPalette.dp(activity, 10.0f));
        root.addView(body);
        buttonRow = activity.createRow();
        buttonRow.setGravity(5);
        root.addView(buttonRow);
        dialog.setContentView(root);
        // A transparent window background lets root's rounded background show without the default
        // dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The listener is registered before show, so a close by back press or outside tap also
        // reaches onDismiss.
        dialog.setOnDismissListener(this);
        // The dialog is already visible when the constructor returns; everything added afterwards
        // appears in place.
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // dismissAction is read at dismiss time, so it can be assigned after construction
        // (PlayerController does so) and cleared to suppress it.
        if (dismissAction != null) dismissAction.run();
    }

    public final void setMessage(String message) {
        LabelView text = activity.createText(message, 15.0f, -5784140);
        body.addView(text);
    }

    /** Adds a button; its action runs on click and does not close the dialog by itself. */
    public final FocusableTextView addButton(String label, Runnable action) {
        FocusableTextView button = activity.createSmallButton(label, action);
        button.setTextSize(14.0f);
        // Buttons wrap their label; the left margin spaces each one from the previous button in
        // the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = ColorPalette.dp(activity, 8.0f);
        buttonRow.addView(button, params);
        return button;
    }

    /** Focuses view, also when the dialog's window takes focus later (in touch mode requestFocus alone fails). */
    public final void requestFocusOn(View view) {
        if (view == null) return;
        // Marking the view as focused by default lets the window hand it focus when it gains
        // focus. requestFocus covers the case where the window already has it.
        view.setFocusedByDefault(true);
        view.requestFocus();
    }

    /** Adds a button that closes the dialog and then runs action (if any). */
    public final FocusableTextView addClosingButton(String label, Runnable action) {
        return addButton(label, () -> {
            // The dialog is closed before action runs, so an action that opens another dialog does
            // so with this one already gone.
            dialog.dismiss();
            if (action != null) action.run();
        });
    }

    public static OptionsDialog showMessageDialog(MainActivity activity, String title, String message) {
        OptionsDialog d = new OptionsDialog(activity, title);
        d.setMessage(message);
        // OK is the only button and takes the initial focus, so a single select press closes the
        // message.
        d.requestFocusOn(d.addClosingButton("OK", null));
        return d;
    }

    public static OptionsDialog showConfirmDialog(MainActivity activity, String message, Runnable onConfirm) {
        // The message is used as the title, and the body stays empty.
        OptionsDialog d = new OptionsDialog(activity, message);
        // "Sim" takes focus, so confirming needs one press and cancelling needs a move to
        // "Cancelar".
        d.requestFocusOn(d.addClosingButton("Sim", onConfirm));
        d.addClosingButton("Cancelar", null);
        return d;
    }

    /** Asks for a number (PIN); onEntered gets the typed text when OK is pressed. */
    public static OptionsDialog showInputDialog(MainActivity activity, String title, String hint, Consumer<String> onEntered) {
        OptionsDialog d = new OptionsDialog(activity, title);
        InputField field = activity.createInputField(hint, true);
        field.setInputType(18);
        field.setTag("dialog-input");
        d.body.addView(field, new LinearLayout.LayoutParams(-1, ColorPalette.dp(activity, 44.0f)));
        // The field's text is read when OK is clicked, not when the dialog is built; Cancelar
        // never calls onEntered.
        d.addClosingButton("OK", () -> onEntered.accept(field.getText().toString()));
        d.addClosingButton("Cancelar", null);
        // Focus goes to the field rather than a button, so typing can start at once.
        d.requestFocusOn(field);
        return d;
    }

    /** One button per option; the current one is marked and focused. onChosen gets a changed index. */
    public static OptionsDialog showChoiceDialog(MainActivity activity, String title, String[] options, String icon, int selected, IntConsumer onChosen) {
        OptionsDialog d = new OptionsDialog(activity, title);
        d.title.setCompoundDrawables(new ButtonIcon(ColorPalette.dp(activity, 20.0f), ColorPalette.primaryColor, icon), null, null, null);
        d.title.setCompoundDrawablePadding(ColorPalette.dp(activity, 8.0f));
        Runnable[] actions = new Runnable[options.length];
        // The chooser shares the actions array, which the loop below fills after the chooser
        // exists.
        OptionChooser chooser = new OptionChooser(d, selected, actions);
        for (int i = 0; i < options.length; i++) {
            // A per-iteration copy of i, because the lambda needs an effectively final index.
            int index = i;
            actions[i] = () -> onChosen.accept(index);
            FocusableTextView button = activity.createButton(options[i], null);
            // Only the marked option gets the check prefix, e.g. "✓ Áudio".
            if (i == selected) button.setText("✓ " + button.getText());
            button.setOnClickListener(new ClickRouter(i, 1, chooser));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = ColorPalette.dp(activity, 4.0f);
            d.body.addView(button, params);
            // The marked button takes focus. With a negative selected, such as openOptions' -1,
            // the first button does. A selected at or beyond options.length marks and focuses
            // nothing.
            if (i == selected || (i == 0 && selected < 0)) d.requestFocusOn(button);
        }
        return d;
    }

    /** Applies the option picked in dialog. */
    public static void select(OptionsDialog dialog, Runnable option) {
        // Only the option's action runs here; this method does not dismiss the dialog.
        option.run();
    }
}
