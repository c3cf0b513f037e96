/*
 * Pairs a final title and id that can cross Android Parcel boundaries; it is also an ArrayList of
 * its own type, though only the two fields take part in parceling.
 */
package com.ixranix.ixranix_universal.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Exp_Cat_Product extends ArrayList<Exp_Cat_Product> implements Parcelable {
    public final String title;

    public final int id;

    public Exp_Cat_Product(String title, int id) {
        this.title = title;

        this.id = id;

    }

    /**
     * Reads must follow the write order in writeToParcel, string then int; reordering either side
     * alone corrupts the title and id.
     */
    protected Exp_Cat_Product(Parcel in) {
        title = in.readString();

        id = in.readInt();
    }

    public static final Creator<Exp_Cat_Product> CREATOR = new Creator<Exp_Cat_Product>() {
        @Override
        public Exp_Cat_Product createFromParcel(Parcel in) {
            return new Exp_Cat_Product(in);
        }

        @Override
        public Exp_Cat_Product[] newArray(int size) {
            return new Exp_Cat_Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only title and id are written. Elements held through the ArrayList base are not
        // parcelled.
        dest.writeString(title);

        dest.writeInt(id);
    }
}
