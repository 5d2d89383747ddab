// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (not served by any registry here).
package com.facebook.ads;

public interface Ad {
}
