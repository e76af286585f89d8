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
                // The selected positions are replaced by the course and topic IDs before sending
                activity.selectedDersIndex = Integer.parseInt(activity.dersIds.get(activity.selectedDersIndex).toString());
                activity. selectedKonuIndex = Integer.parseInt(activity.konuAdlari.get(activity.selectedKonuIndex).toString());
                new SubmitQuestionsTask(activity, activity.userName, activity.selectedDersIndex,
                        activity.selectedKonuIndex, activity.sorular, activity.dogruCevaplar, activity.digerCevaplar,
                        activity.aciklamalar).execute();
            }
        }
    }
}
