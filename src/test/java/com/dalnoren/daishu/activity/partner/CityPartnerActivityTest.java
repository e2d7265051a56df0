/*
 * Checks the city partner screen without signing in: its title, that its two entries open the
 * partner store list and the install-place list, and that the back arrow finishes it.
 */
package com.dalnoren.daishu.activity.partner;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;

public class CityPartnerActivityTest extends BackendTest {

    @Test
    public void opensStoresAndInstallPlacesAndGoesBack() {
        CityPartnerActivity a = Robolectric.buildActivity(CityPartnerActivity.class).setup().get();
        assertEquals("推广详情", text(a, R.id.tv_title_topbar_fragment_car_control));
        opens(a, R.id.tv_store_city_partner, PartnerStoreActivity.class);
        opens(a, R.id.tv_install_place_city_partner, CarControlInstallActivity.class);
        tap(a, R.id.iv_return_topbar_fragment_car_control);
        assertTrue(a.isFinishing());
    }
}
