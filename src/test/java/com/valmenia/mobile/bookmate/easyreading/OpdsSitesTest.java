/*
 * Checks that OPDS sites saved through Configuration come back in order, and that the
 * calibre_server setting, with its user, becomes one more site named by the pref_calibre_server
 * string.
 */
package com.valmenia.mobile.bookmate.easyreading;

import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpdsSitesTest {

	@Test
	public void sitesAreSavedAndTheCalibreServerJoinsThemOnce() throws Exception {
		AppHost.freshDevice();
		Configuration config = AppHost.config(AppHost.launch());
		OpdsSite site = new OpdsSite();
		site.url = "http://im.bookmate.example:80/bookmate/opds/feeds.xml";
		site.name = "Bookmate";
		config.saveOpdsSites(Collections.singletonList(site));
		config.putSetting("calibre_server", "http://calibre.example:8080/opds");
		config.putSetting("calibre_user", "reader");

		// One saved site plus the calibre one gives 2; a second read still gives 2, so the setting
		// joins the list only once.
		List<OpdsSite> sites = config.getOpdsSites();
		assertEquals(2, sites.size());
		assertEquals("Bookmate", sites.get(0).name);
		assertEquals(config.context.getString(R.string.pref_calibre_server), sites.get(1).name);
		assertEquals("http://calibre.example:8080/opds", sites.get(1).url);
		assertEquals("reader", sites.get(1).userName);
		// the old setting is moved into the list, not added again
		assertEquals(2, config.getOpdsSites().size());
	}
}
