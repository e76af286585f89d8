package com.zenrerex.quiz;

import android.view.View;
import android.widget.Toast;

/**
 * Adds one question per click and, once the tenth is accepted, sends all ten in a single request.
 */
final class AddQuestionClickListener implements View.OnClickListener {
    final TestGonderActivity activity;

    AddQuestionClickListener(TestGonderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateAndAddQuestion()) {
            activity.soruNo++;
            activity.soruDetayView.setText("Test Gönder -  Soru Sayısı " + String.valueOf(activity.soruNo) + "/" + 10);
            // The course and topic are locked after the first question so every question belongs
            // to the same pair.
            activity.konuSpinner.setEnabled(false);
            activity.dersSpinner.setEnabled(false);
            // soruNo counts accepted questions; the send starts only when it reaches 11 after the
            // tenth increment.
            if (activity.soruNo < 11) {
                Toast.makeText(activity, "Soru Eklendi, Diğer soruyu ekleyiniz.",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The selected positions are turned into the course and topic IDs for the send; the
                // positions are kept, so a send tried again after a failure finds the same IDs.
                new SubmitQuestionsTask(activity, activity.userName,
                        Integer.parseInt(activity.dersIds.get(activity.selectedDersIndex).toString()),
                        Integer.parseInt(activity.konuIds.get(activity.selectedKonuIndex).toString()),
                        activity.sorular, activity.dogruCevaplar, activity.digerCevaplar,
                        activity.aciklamalar).execute();
            }
        }
    }
}
