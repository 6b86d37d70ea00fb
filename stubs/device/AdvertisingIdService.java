/*
 * Stand-in for Google Play services' advertising-id service, a service of the device: a Binder
 * that answers the id request with an id it made once. Hosts hand it to bindService.
 */
package device;

import android.os.Binder;
import android.os.Parcel;

import java.util.UUID;

public final class AdvertisingIdService extends Binder {

    private final String advertisingId = UUID.randomUUID().toString();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        reply.writeString(advertisingId);
        return true;
    }
}
