// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the native-ad loader builder.
package u5;

import android.os.RemoteException;

public final class g0_2 {
    public void T1(x6.uw listener) throws RemoteException {
    }

    public void J1(s3_2 listener) throws RemoteException {
    }

    public a3 c() throws RemoteException {
        return new a3(new b3_2());
    }
}
