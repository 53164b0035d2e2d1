/*
 * Shows a feedback form whose send button tracks whether the text field is empty. Tapping send
 * with non-blank text disables the button, sends the trimmed text through ApiIntentService, clears
 * the field and shows a success dialog with a remote config message. The strings are resolved in
 * onCreate, and the watcher and click handler are attached in onCreateView.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.util.DialogUtil;

public class FeedbackFragment extends OikosFragment {

    private static final String LOG_TAG = FeedbackFragment.class.getName();

    private OikosRemoteConfig.Feedback mFeedbackStrings;

    private EditText mFeedbackEditText;
    private Button mSendFeedbackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOikosRemoteConfig == null) {
            mOikosRemoteConfig = new OikosRemoteConfig(getContext());
        }
        mFeedbackStrings = mOikosRemoteConfig.getFeedbackStrings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        mFeedbackEditText = rootView.findViewById(R.id.feedback_content_edit_text);
        mFeedbackEditText.addTextChangedListener(textWatcher);
        mSendFeedbackButton = rootView.findViewById(R.id.feedback_submit_button);
        mSendFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmitFeedbackTapped();
            }
        });
        return rootView;
    }

    private void handleSubmitFeedbackTapped() {
        // The watcher enables the button for any text, including spaces, so this check drops blank
        // input: "   " trims to length 0 and nothing is sent.
        if (mFeedbackEditText.getText() != null && mFeedbackEditText.getText().toString().trim().length() > 0) {
            mSendFeedbackButton.setEnabled(false);
            // Must come before the field is cleared, because submitFeedback reads the text from
            // the field.
            submitFeedback();
            // Clearing the field fires afterTextChanged with length 0, which also leaves the
            // button disabled.
            mFeedbackEditText.setText("");
            DialogUtil.showMessageDialog(getActivity(), null, mFeedbackStrings.getSuccessMessage());
        }
    }

    private void submitFeedback() {
        String feedbackMessage = mFeedbackEditText.getText().toString().trim();
        ApiIntentService.startActionSendFeedback(getContext(), feedbackMessage);
    }

    /**
     * Created with the fragment but attached to the field only in onCreateView.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Checks the raw length, not the trimmed length, so whitespace alone enables sending.
            if (mFeedbackEditText.getText().length() > 0) {
                mSendFeedbackButton.setEnabled(true);
            } else {
                mSendFeedbackButton.setEnabled(false);
            }
        }
    };
}
