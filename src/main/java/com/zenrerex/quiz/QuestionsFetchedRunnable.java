/*
 * After the questions arrive, starts the banner ad task and shows the question at the activity's
 * current index.
 */
package com.zenrerex.quiz;

class QuestionsFetchedRunnable implements Runnable {
	final QuestionsFetchTask parent;

	QuestionsFetchedRunnable(QuestionsFetchTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		new AdLoadTask(parent.activity).execute();
		parent.activity.showQuestion();
	}
}
