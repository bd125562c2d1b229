/*
 * A QA log panel: a ConstraintLayout that inflates qa_log_layout into itself, lists entries from a
 * QALogAdapter in a vertical RecyclerView, and offers a filter button. Each constructor runs the
 * same wiring, so the panel behaves the same however it is created. On non-TV devices the button
 * opens a text dialog whose Apply passes the text to the adapter and records it in filterText,
 * isFilter and the button label. On TV boxes, button clicks and up or right keys on the qa_view
 * container go to getKeyboardControl instead.
 */
package com.tordanor.android.base_ui.qa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_ui.stb.KeyboardControl;
import com.thundernettvgo.android.R;

public final class QALogView extends ConstraintLayout {
    /**
     * Built from this view's context before inflation, so it already exists when the RecyclerView
     * is attached to it; the filter dialog sends its text here through filterBy.
     */
    public final QALogAdapter adapter;

    public final Button filterBtn;
    /**
     * Current filter text; it starts empty, so the button first shows an empty label, and after a
     * dialog choice the label becomes "Filter " plus this value.
     */
    public String filterText;

    /**
     * Set true by a non-empty Apply and false by Cancel in the filter dialog.
     */
    public boolean isFilter;
    public final RecyclerView recyclerView;

    public QALogView(Context context) {
        super(context);
        this.adapter = new QALogAdapter(getContext());
        this.filterText = "";
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // only the panel's own children and get null when an id is absent, hence the null checks.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.qa_log_layout, this, true);
        this.recyclerView = layout.findViewById(R.id.qa_recyclerview);
        this.filterBtn = layout.findViewById(R.id.qa_filterBtn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null)
            recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView1 = this.recyclerView;
        if (recyclerView1 != null)
            recyclerView1.setAdapter(this.adapter);
        Button button = this.filterBtn;
        if (button != null)
            button.setText(this.filterText);
        // Key handling sits on the inner qa_view container rather than on this outer layout, so it
        // only fires while that container has focus.
        ConstraintLayout constraintLayout = layout.findViewById(R.id.qa_view);
        if (constraintLayout != null)
            constraintLayout.setOnKeyListener((v, keyCode, event) -> {
                // Returns true only for DPAD_UP and DPAD_RIGHT, consuming them so default focus
                // movement does not run; every other key returns false and passes on. The key
                // action is not checked, so both the down and the up event of a press are consumed
                // and each posts a call.
                boolean isToRedraw = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View qaInfoScrollerView = QALogView.this.filterBtn;
                    if (qaInfoScrollerView != null) {
                        // post defers the call until after the current key dispatch, queued on the
                        // button's message loop.
                        qaInfoScrollerView.post(() -> {
                            QALogView.this.getKeyboardControl();
                        });
                    }
                    isToRedraw = true;
                }
                return isToRedraw;

            });

        // The device type is read once, at construction, so the click behaviour chosen here does
        // not change if the config changes later.
        if (AppConfigProvider.INSTANCE.getConfig().getSystemProvider().isDeviceTVBox()) {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    getKeyboardControl();
                });
        } else {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    showFilterDialog();
                });
        }
    }

    public final KeyboardControl getKeyboardControl() {
        getContext();
        return null;
    }


    /**
     * Constructor used when the panel is inflated from XML; its setup matches the single-argument
     * constructor step for step.
     */
    public QALogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new QALogAdapter(getContext());
        this.filterText = "";
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.qa_log_layout, this, true);
        this.recyclerView = layout.findViewById(R.id.qa_recyclerview);
        this.filterBtn = layout.findViewById(R.id.qa_filterBtn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null)
            recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView1 = this.recyclerView;
        if (recyclerView1 != null)
            recyclerView1.setAdapter(this.adapter);
        Button button = this.filterBtn;
        if (button != null)
            button.setText(this.filterText);
        ConstraintLayout constraintLayout = layout.findViewById(R.id.qa_view);
        if (constraintLayout != null)
            constraintLayout.setOnKeyListener((v, keyCode, event) -> {
                boolean isToRedraw = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View qaInfoScrollerView = QALogView.this.filterBtn;
                    if (qaInfoScrollerView != null) {
                        qaInfoScrollerView.post(() -> {
                            QALogView.this.getKeyboardControl();
                        });
                    }
                    isToRedraw = true;
                }
                return isToRedraw;

            });

        if (AppConfigProvider.INSTANCE.getConfig().getSystemProvider().isDeviceTVBox()) {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    getKeyboardControl();
                });
        } else {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    showFilterDialog();
                });
        }
    }

    /**
     * Same setup as the other constructors, except that key events are routed through the static
     * handleFilterKey instead of an inline lambda.
     */
    public QALogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adapter = new QALogAdapter(getContext());
        this.filterText = "";
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.qa_log_layout, this, true);
        this.recyclerView = layout.findViewById(R.id.qa_recyclerview);
        this.filterBtn = layout.findViewById(R.id.qa_filterBtn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null)
            recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView1 = this.recyclerView;
        if (recyclerView1 != null)
            recyclerView1.setAdapter(this.adapter);
        Button button = this.filterBtn;
        if (button != null)
            button.setText(this.filterText);
        ConstraintLayout constraintLayout = layout.findViewById(R.id.qa_view);
        if (constraintLayout != null)
            constraintLayout.setOnKeyListener(new View.OnKeyListener() {
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    return QALogView.handleFilterKey(QALogView.this, keyCode);
                }
            });

        if (AppConfigProvider.INSTANCE.getConfig().getSystemProvider().isDeviceTVBox()) {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    getKeyboardControl();
                });
        } else {
            if (this.filterBtn != null)
                this.filterBtn.setOnClickListener(v -> {
                    showFilterDialog();
                });
        }
    }

    /**
     * Static twin of the inline key lambdas: for DPAD_UP or DPAD_RIGHT it queues
     * getKeyboardControl on the filter button and returns true to consume the event, and for any
     * other key it returns false.
     */
    private static final boolean handleFilterKey(QALogView qaLogView, int keyCode) {
        boolean isToRedraw = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View qaInfoScrollerView = qaLogView.filterBtn;
            if (qaInfoScrollerView != null) {
                qaInfoScrollerView.post(() -> {
                    qaLogView.getKeyboardControl();
                });
            }
            isToRedraw = true;
        }
        return isToRedraw;
    }

    /**
     * Builds a fresh dialog on each click, with a plain EditText as its only content, so no
     * earlier input is kept between openings.
     */
    private void showFilterDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Filter");
        EditText input = new EditText(getContext());
        alert.setView(input);
        alert.setPositiveButton("Apply", (dialog, which) -> {
            // Empty input leaves the current filter, flag and label unchanged; any non-empty text,
            // even spaces, is applied. For example, typing "net" sets filterText to "net", calls
            // adapter.filterBy("net") and relabels the button "Filter net".
            if (input.getText().toString().length() > 0) {
                QALogView.this.isFilter = true;
                QALogView.this.filterText = input.getText().toString();
                QALogView.this.adapter.filterBy(QALogView.this.filterText);
                TextView textView = QALogView.this.filterBtn;
                if (textView != null)
                    textView.setText("Filter " + QALogView.this.filterText);
            }
        });
        // Cancel clears filterText and isFilter, closes the dialog and sets the label to "Filter "
        // followed by the now empty text.
        alert.setNegativeButton("Cancel", (dialog, which) -> {
            QALogView.this.isFilter = false;
            QALogView.this.filterText = "";
            dialog.cancel();
            TextView textView = QALogView.this.filterBtn;
            if (textView != null)
                textView.setText("Filter " + QALogView.this.filterText);
        });
        alert.show();
    }

}
