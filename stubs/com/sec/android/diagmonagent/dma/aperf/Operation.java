// Stand-in (not the real SDK): one measured app operation (name and id) that an app-perf report carries.
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as two strings, name then id, and createFromParcel reads them back in that order.
 */
public class Operation implements Parcelable {
    private final String opName;
    private final String opId;

    public Operation(String opName, String opId) {
        this.opName = opName;
        this.opId = opId;
    }

    public String getOpName() {
        return opName;
    }

    public String getOpId() {
        return opId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opName);
        dest.writeString(opId);
    }

    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in.readString(), in.readString());
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };
}
