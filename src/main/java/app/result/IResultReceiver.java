/*
 * Defines a one-way binder callback that carries an int result code and an optional Bundle between
 * processes. A caller turns an IBinder into the interface with asInterface, which returns the
 * local stub when the binder lives in the same process and a proxy otherwise. The proxy flattens
 * each call into a Parcel, and the remote stub's onTransact reads it back in the same order before
 * running onReceiveResult. Both sides must agree on the descriptor string, the transaction code
 * and the field order.
 */
package app.result;

public interface IResultReceiver extends android.os.IInterface {
    void onReceiveResult(int resultCode, android.os.Bundle resultData) throws android.os.RemoteException;

    abstract class ResultReceiverStub extends android.os.Binder implements IResultReceiver {
        public static class ResultReceiverProxy implements IResultReceiver {
            /**
             * Static fallback shared by every proxy, used only when transact returns false.
             */
            public static IResultReceiver defaultImpl;
            public android.os.IBinder remote;

            public ResultReceiverProxy(android.os.IBinder binder) {
                remote = binder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, android.os.Bundle resultData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // The token lets the receiving side's enforceInterface reject parcels written
                    // for another interface.
                    _data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    _data.writeInt(resultCode);
                    // A leading 1 or 0 tells the reader whether a Bundle follows, so a null bundle
                    // round-trips as null.
                    if (resultData != null) {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // other side to finish.
                    if (!remote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, null, android.os.IBinder.FLAG_ONEWAY) && ResultReceiverStub.getDefaultImpl() != null) {
                        ResultReceiverStub.getDefaultImpl().onReceiveResult(resultCode, resultData);
                    }
                } finally {
                    // Runs even when writing or transact throws, so the pooled Parcel is always
                    // handed back.
                    _data.recycle();
                }
            }
        }

        public ResultReceiverStub() {
            // Registering the stub under the descriptor lets queryLocalInterface return it, so
            // in-process callers get the object directly instead of a proxy.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface _iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (_iin != null && _iin instanceof IResultReceiver) {
                return (IResultReceiver) _iin;
            }
            return new ResultReceiverProxy(obj);
        }

        public static IResultReceiver getDefaultImpl() {
            return ResultReceiverProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }
                case android.os.IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int _arg0;
                    _arg0 = data.readInt();
                    android.os.Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onReceiveResult(_arg0, _arg1);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
