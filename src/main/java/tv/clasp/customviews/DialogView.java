/*
 * Builds a full-screen dialog with a transparent window that lists string options and paints focus
 * by hand, recolouring each row TextView as the selection moves. lastItemFocused tracks the one
 * row currently painted as highlighted; the selection listener, the close button's focus listener
 * and show all restore that row to the theme text colour before highlighting another. Clicks on a
 * row, the close button and the back or B key are reported through DialogEventsResponse.
 * setOnItemStateListener must be called before show, dismiss or any click or back press, because
 * those paths call the listener directly.
 */
package tv.clasp.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import tv.clasp.adapter.CustomDialogAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class DialogView {

    private Dialog optionDialog;

    private RelativeLayout rootLayout;
    private Button btnClose;
    private TextView option_tag;
    private View line;

    private ListView optionListRecycler;
    private DialogEventsResponse onItemClickListener;
    /**
     * The row currently painted as highlighted, or null; whichever handler moves the highlight
     * restores this row's transparent background and text colour first.
     */
    private View lastItemFocused = null;

    Context context;

    public DialogView(Context context, final List<String> options) {
        this.context = context;
        if (optionDialog != null && optionDialog.isShowing()) {
            onItemClickListener.dialogClosed();
            optionDialog.dismiss();
            optionDialog = null;
        }

        optionDialog = new Dialog(context);

        optionDialog.setContentView(R.layout.new_dialog_layout);
        Window window = optionDialog.getWindow();

        // A transparent window background, MATCH_PARENT size and the no-limits flag let the
        // layout's own background cover the whole window and extend past the screen insets.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.verticalMargin = 0f;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        rootLayout = optionDialog.findViewById(R.id.dialog_main_layout);
        btnClose = optionDialog.findViewById(R.id.dialog_button_close);
        option_tag = optionDialog.findViewById(R.id.option_tag);
        line = optionDialog.findViewById(R.id.option_line);


        // The theme colour is expected as #RRGGBB; replacing '#' with '#E6' yields an #AARRGGBB
        // value, so #102030 becomes #E6102030 and the tint gains that alpha byte. A null or empty
        // colour keeps the untinted drawable.
        if (CommonVariable.L1_BG_COLOR != null && !CommonVariable.L1_BG_COLOR.isEmpty()) {
            Drawable drawable= DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.dialogue_background));
            DrawableCompat.setTint(drawable, Color.parseColor(CommonVariable.L1_BG_COLOR.replace("#", "#E6")));
            rootLayout.setBackground(drawable);
        } else {
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.dialogue_background));
        }
        Utilities.setTextColorAndFont(context,option_tag, "#"+GlobalObject.TITLE_COLOR,R.font.title,"#CCCCCC");

        try
        {
            // Font loading failures on the close button are reported to Crashlytics and leave the
            // button's default font.
            btnClose.setTextColor(ContextCompat.getColor(context, R.color.black));
            btnClose.setTypeface(ResourcesCompat.getFont(context, R.font.content));
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        // The same alpha-prefix step with #33 gives a faint divider line; with no theme text
        // colour the line keeps its layout colour.
        if (CommonVariable.L1_TEXT_COLOR != null && !CommonVariable.L1_TEXT_COLOR.isEmpty()) {
            line.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#33")));
        }


        CustomDialogAdapter adapter = new CustomDialogAdapter(context, options);
        optionListRecycler = optionDialog.findViewById(R.id.dialog_recyclerview);
        optionListRecycler.setAdapter(adapter);

        // The first selection just records the row; later ones first return the previous row to
        // the theme text colour, or black without one, and a transparent background. The new row
        // then gets the play focus colour, or textFocusColor, with title_font_color text. Each row
        // view is cast to TextView, so the adapter's rows must be TextViews.
        optionListRecycler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (lastItemFocused == null) {
                    lastItemFocused = view;
                } else {
                    ((TextView) lastItemFocused).setBackground(context.getDrawable(R.color.transparent));
                    if (CommonVariable.L1_TEXT_COLOR != null && !CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                        ((TextView) lastItemFocused).setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
                    } else {
                        ((TextView) lastItemFocused).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, null));
                    }
                    lastItemFocused = view;
                }
                if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                    ((TextView) view).setBackgroundColor(Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                } else {
                    ((TextView) view).setBackground(context.getDrawable(R.color.textFocusColor));
                }
                ((TextView) view).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.title_font_color, null));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The clicked row's text is sent as the item value, so the listener identifies options by
        // their label rather than their position.
        optionListRecycler.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {

            onItemClickListener.onDialogItemClicked((String) ((TextView) view).getText());

        });

        // When focus moves to the close button, the highlight leaves the remembered row and the
        // button is painted, tinted with the play focus colour when one is set. When focus leaves
        // the button, that row is highlighted again and the button is unselected. lastItemFocused
        // is kept either way, so the highlight returns to the same row.
        btnClose.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {



                if (lastItemFocused != null) {
                    ((TextView) lastItemFocused).setBackground(context.getDrawable(R.color.transparent));
                    if (CommonVariable.L1_TEXT_COLOR != null && !CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                        ((TextView) lastItemFocused).setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
                    } else {
                        ((TextView) lastItemFocused).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, null));
                    }
                }
                if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                    Drawable drawable=DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.play_selected_button));
                    DrawableCompat.setTint(drawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                    btnClose.setBackground(drawable);
                } else {
                    btnClose.setBackground(ContextCompat.getDrawable(context, R.drawable.play_selected_button));
                }
                btnClose.setTextColor(ContextCompat.getColor(context, R.color.title_font_color));
            } else {
                if (lastItemFocused != null) {
                    if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        ((TextView) lastItemFocused).setBackgroundColor(Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                    } else {
                        ((TextView) lastItemFocused).setBackground(context.getDrawable(R.color.textFocusColor));
                    }
                    ((TextView) lastItemFocused).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.title_font_color, null));
                }

                btnClose.setBackground(ContextCompat.getDrawable(context, R.drawable.play_unselected_button));
                btnClose.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        });

        // After notifying and dismissing, the list is refocused at row 0 so a later show starts
        // from the top.
        btnClose.setOnClickListener(v -> {
            onItemClickListener.dialogClosed();
            optionDialog.dismiss();
            optionListRecycler.requestFocus();
            optionListRecycler.setSelection(0);
        });

        // Back and the gamepad B key close the dialog the same way as the close button and are
        // consumed; other keys return false so the dialog's default handling continues.
        optionDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                onItemClickListener.dialogClosed();
                optionDialog.dismiss();
                optionListRecycler.requestFocus();
                optionListRecycler.setSelection(0);
                return true;
            }
            return false;
        });


    }

    public void setOnItemStateListener(DialogEventsResponse isClicked) {
        onItemClickListener = isClicked;
    }

    /**
     * Clears any highlight left from an earlier showing and selects row 0. If the list already has
     * a view for that row, it is painted and remembered here; otherwise lastItemFocused stays null
     * and the selection listener paints the row when the selection is reported.
     */
    public void show() {
        if (optionDialog != null) {
            optionDialog.show();
            onItemClickListener.dialogOpened();
            if (lastItemFocused != null) {
                ((TextView) lastItemFocused).setBackground(context.getDrawable(R.color.transparent));
                if (CommonVariable.L1_TEXT_COLOR != null && !CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                    ((TextView) lastItemFocused).setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
                } else {
                    ((TextView) lastItemFocused).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, null));
                }
            }
            lastItemFocused = null;
            if (optionListRecycler != null) {
                optionListRecycler.setSelection(0);
                if (optionListRecycler.getSelectedView() != null) {
                    if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        ((TextView) optionListRecycler.getSelectedView()).setBackgroundColor(Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                    } else {
                        ((TextView) optionListRecycler.getSelectedView()).setBackground(context.getDrawable(R.color.textFocusColor));
                    }
                    ((TextView) optionListRecycler.getSelectedView()).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.title_font_color, null));
                    lastItemFocused = optionListRecycler.getSelectedView();
                }
            }
        }
    }

    /**
     * Reports dialogClosed only when a dialog exists, then dismisses it; unlike the close button,
     * this leaves the list selection as it is.
     */
    public void dismiss() {

        if (optionDialog != null) {
            onItemClickListener.dialogClosed();
            optionDialog.dismiss();
        }
    }

    /**
     * Returns false when no dialog exists, otherwise whether the Dialog is showing.
     */
    public boolean isDialogVisible() {
        if (optionDialog != null) {
            return optionDialog.isShowing();
        }
        return false;
    }

    /**
     * Callbacks for a chosen option's text and for the dialog opening and closing; dialogOpened
     * follows Dialog.show, and dialogClosed comes before each dismiss.
     */
    public interface DialogEventsResponse {
        void onDialogItemClicked(String text);

        void dialogClosed();

        void dialogOpened();
    }
}
