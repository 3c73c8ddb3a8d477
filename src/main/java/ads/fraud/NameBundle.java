/*
 * Builds an Android Bundle that holds the given string under the key "name".
 */
package ads.fraud;

import android.os.Bundle;

public class NameBundle {

    public static Bundle createNameBundle(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        return bundle;
    }
}
