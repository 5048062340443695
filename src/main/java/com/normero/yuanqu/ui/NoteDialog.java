/*
 * Shows a notice string in a dialog that uses the UpdataDialog style. The text is passed to the
 * constructor, bound to the content view in onCreate, and the close label dismisses the dialog.
 */
package com.normero.yuanqu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normero.yuanqu.R;

public class NoteDialog extends Dialog {

    private Context context;
    private TextView content, close;
    private String note;

    public NoteDialog(@NonNull Context context, String note) {
        super(context, R.style.UpdataDialog);
        this.context = context;
        this.note = note;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note);
        content = findViewById(R.id.content);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {
        // The text is set when the dialog is first created, so the note must be supplied to the
        // constructor before show.
        content.setText(note);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
