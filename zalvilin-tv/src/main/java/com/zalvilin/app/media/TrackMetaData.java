package com.zalvilin.app.media;

public interface TrackMetaData {
  String getTitle();
  String getFinishTime();
  String getStartTime();
  String getStringDurationInMinutes();
  int getDurationInMinutes();
  String getSecondDescription();
  int getProgressRatio();
  // Current playback position
  Long getProgress();
  // Setter for the current playback position
  void setProgress(Long progress);

  Long getStartTimeInMillis();

  Long getFinishTimeInMillis();

  Long getDurationInMillis();
}
