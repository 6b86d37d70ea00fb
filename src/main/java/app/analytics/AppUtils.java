package app.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AppUtils {

    public static SharedPreferences prefs;

    public static void onEvent(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }

    public static String getAdvertisingId(Context context) throws Exception {
        if (Looper.getMainLooper() == Looper.myLooper())
            throw new IllegalStateException("Cannot call in the main thread, You must call in the other thread");

        PackageManager pm = context.getPackageManager();
        pm.getPackageInfo("com.android.vending", 0);

        AdIdConnection connection = new AdIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                AdIdProxy adIInterface = new AdIdProxy(connection.getBinder());
                return adIInterface.getAdvertisingId();
            } finally {
                context.unbindService(connection);
            }
        }
        return "";
    }

    private static final class AdIdConnection implements ServiceConnection {
        public boolean consumed = false;
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // The binder can only be taken once per connection
        IBinder getBinder() throws InterruptedException {
            if (this.consumed) {
                throw new IllegalStateException();
            }
            this.consumed = true;
            return this.binderQueue.take();
        }
    }

    private static final class AdIdProxy implements IInterface {
        public IBinder binder;

        public AdIdProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        String getAdvertisingId() throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                parcel.recycle();
            }
        }
    }

    public static String getString(Context context, String key, String defaultStr) {
        if (context == null)
            return defaultStr;

        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultStr);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null)
            return;

        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String valueStr) {
        if (context == null)
            return;

        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(key, valueStr).apply();
    }

    public static String sanitize(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        value = value.replaceAll("[^\\u0000-\\u007F]", " ");
        return value.trim();
    }
}
