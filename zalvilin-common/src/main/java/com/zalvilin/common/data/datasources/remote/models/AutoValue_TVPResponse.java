/*
 * Parcelable form of a TVPResponse. writeToParcel flattens endpoint, status and time, each behind
 * an int flag, and then the ResponseData parcelable. CREATOR.createFromParcel reads these back in
 * the same order and rebuilds the value through the $AutoValue_TVPResponse constructor.
 */
package com.zalvilin.common.data.datasources.remote.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TVPResponse extends $AutoValue_TVPResponse {

  public static final Parcelable.Creator<AutoValue_TVPResponse> CREATOR = new Parcelable.Creator<AutoValue_TVPResponse>() {
    @Override
    public AutoValue_TVPResponse createFromParcel(Parcel in) {
      // Each string is preceded by a flag: 0 means a string follows, and any other value means
      // null with nothing more to read. These reads must therefore stay in exactly the order
      // writeToParcel uses.
      return new AutoValue_TVPResponse(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          (ResponseData) in.readParcelable(ResponseData.class.getClassLoader()));
    }

    @Override
    public AutoValue_TVPResponse[] newArray(int size) {
      return new AutoValue_TVPResponse[size];
    }
  };

  AutoValue_TVPResponse(
      String endpoint,
      String status,
      String time,
      ResponseData response) {
      super(endpoint, status, time, response);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Example: endpoint null and status "ok" write 1, then 0 followed by "ok". On reading, the 1
    // yields null and the 0 leads to reading "ok".
    if (endpoint() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(endpoint());
    }
    if (status() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(status());
    }
    if (time() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(time());
    }
    // ResponseData carries no flag of its own; it is read back with the ResponseData class loader.
    dest.writeParcelable(response(), flags);
  }

}
