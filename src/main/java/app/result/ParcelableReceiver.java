/*
 * Wraps a result callback so it can be put into a Parcel and sent to another component, which gets
 * back a binder-backed receiver. Writing the object publishes a LocalReceiverStub. Calls arriving
 * at that stub are posted to the handler's thread as a ResultRunnable, or, when there is no
 * handler, passed straight to deliverResult on the calling thread.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableReceiver implements Parcelable {

    public static final Parcelable.Creator<ParcelableReceiver> CREATOR =
            new Parcelable.Creator<ParcelableReceiver>() {
                @Override
                public ParcelableReceiver createFromParcel(Parcel in) {
                    return new ParcelableReceiver(in);
                }

                @Override
                public ParcelableReceiver[] newArray(int size) {
                    return new ParcelableReceiver[size];
                }
            };
    public final Handler handler;
    public IResultReceiver receiver;

    public ParcelableReceiver(final Parcel in) {
        handler = null;
        // A receiver rebuilt from a parcel holds whatever asInterface gives for the binder: a
        // proxy across processes, or the original stub in the same process.
        receiver = IResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    /**
     * Does nothing in this class; results arriving through the stub end here.
     */
    public void deliverResult(int resultCode, Bundle resultData) {}

    @Override
    public void writeToParcel(final Parcel out, int flags) {
        // The lock makes concurrent writes create at most one stub, so every copy written refers
        // to the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalReceiverStub();
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public class LocalReceiverStub extends IResultReceiver.ResultReceiverStub {
        @Override
        public void onReceiveResult(final int resultCode, final Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                deliverResult(resultCode, resultData);
            }
        }
    }

    public class ResultRunnable implements Runnable {
        public final Bundle resultData;
        public final int resultCode;

        public ResultRunnable(final int resultCode, final Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            deliverResult(resultCode, resultData);
        }
    }
}
