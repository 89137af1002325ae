// Stand-in for Answers' custom event.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}
