/*
 * Static lookup tables for the browser's screens: names, drawable resource ids and addresses, kept
 * as separate arrays that line up by position. Entry i of a name array goes with entry i of its
 * icon array and its address array, so an entry must be added, removed or moved in every related
 * array together. The class has only static fields and no methods.
 */
package indian.browser.fast.webbrowser.utils;

import indian.browser.fast.webbrowser.R;

/**
 * Nothing here is computed; every value is fixed when the class loads, and the R ids come from
 * Android's generated resource class.
 */
public class Constants {
    // All Home Screen Item
    public static final String[] home_main_names = {"Google", "Youtube", "Facebook", "More Sites",
            "Amazon", "eBay", "AliExpress", "More Apps"};
    /**
     * Eight icons, one for each entry of home_main_names, in the same order.
     */
    public static final Integer[] home_main_icons = {R.drawable.app_googles, R.drawable.app_youtubes, R.drawable.app_facebooks,
            R.drawable.app_mores, R.drawable.app_amazon, R.drawable.app_ebay, R.drawable.app_aliexpressmain, R.drawable.moreapps};
    /**
     * Eight targets matching home_main_names by position; the fourth is a page packaged in the
     * app's assets rather than a web address.
     */
    public static final String[] home_main_url = {"https://www.google.com/", "https://m.youtube.com/",
            "https://m.facebook.com/", "file:///android_asset/moreapp.html",
            "https://www.amazon.in/", "https://www.ebay.in/", "https://www.aliexpress.com/", ""};

    // All Menu Items
    public static String[] menu_name1 = {"Bookmarks", "History", "Downloads", "Ad Blocker", "Add Bookmark", "Reader Mode", "Setting", "Exit"};
    /**
     * menu_name1 and menu_name2 with menu_icon1 and menu_icon2 make two rows of eight menu
     * entries, with names and icons paired by index within each row. These four arrays are not
     * final, so other code can replace or edit them at run time.
     */
    public static String[] menu_name2 = {"Incognito", "Clear Data", "Full Screen", "Expand Mode", "Desktop View", "Create Shortcut", "Find in page", "Share Link"};
    /**
     * Icons for menu_name1, in its order.
     */
    public static int[] menu_icon1 = {R.drawable.app_bookmarksshow, R.drawable.ic_control_history, R.drawable.ic_control_download, R.drawable.ads,
            R.drawable.ic_add_bookmark, R.drawable.ic_control_nightmode, R.drawable.ic_control_settings, R.drawable.ic_control_exit};
    /**
     * Icons for menu_name2, in its order.
     */
    public static int[] menu_icon2 = {R.drawable.ic_control_incogonito, R.drawable.ic_control_cleardata, R.drawable.ic_control_fullscreen, R.drawable.ic_control_expandmode,
            R.drawable.ic_control_desktop, R.drawable.ic_control_createshortcut, R.drawable.ic_control_findinpage, R.drawable.ic_control_share};
    /**
     * An Android application package name, held as a string constant.
     */
    public static final String AIOS_PACKAGE = "indian.shopping.allinone.online";

    // All App Main Screen Icons
    public static final String[] app_names = {"Amazon", "Flipkart", "Myntra", "Jabong", "Shopclues", "Mr. Voonik", "Voonik", "Nykaa", "Zivame", "Paytm", "BookMyShow", "FirstCry",
            "MakeMyTrip", "Oyo", "Zomato", "Bigbasket", "Pepperfry", "Olx", "mySmartPrice", "Coupandunia",
            "Netmeds", "Snapdeal", "ShopperStop", "More Shooping"};
    /**
     * Icons listed in the order of app_names.
     */
    public static final Integer[] app_icons = {R.drawable.app_amazon, R.drawable.app_flipkart, R.drawable.app_myntra, R.drawable.app_jabong,
            R.drawable.app_shopclues, R.drawable.app_mrvoonik, R.drawable.app_voonik, R.drawable.app_nykaa,
            R.drawable.app_zivame, R.drawable.app_paytm, R.drawable.app_bookmarksshow, R.drawable.app_firstcry,
            R.drawable.app_mmt, R.drawable.app_oyo, R.drawable.app_zomato, R.drawable.app_bigbasket,
            R.drawable.app_pepperfry, R.drawable.app_olx, R.drawable.app_msp, R.drawable.app_coupondunia,
            R.drawable.app_netmeds, R.drawable.app_snapdeal_logo_new, R.drawable.app_shoppersstop};

    /**
     * Twenty-four icons, one for each entry of app_names and of app_url, so index i names, shows
     * and opens the same item.
     */
    public static final Integer[] app_browse_icons = {R.drawable.amazon_grid, R.drawable.app_flipkart_grid, R.drawable.app_myntra_grid, R.drawable.app_jabong, R.drawable.app_shopclues,
            R.drawable.app_mrvoonik, R.drawable.app_voonik, R.drawable.app_nykaa,
            R.drawable.app_zivame, R.drawable.app_paytm, R.drawable.app_bookmarksshow, R.drawable.app_firstcry,
            R.drawable.app_mmt, R.drawable.app_oyo, R.drawable.app_zomato, R.drawable.app_bigbasket,
            R.drawable.app_pepperfry, R.drawable.app_olx, R.drawable.app_msp, R.drawable.app_coupondunia,
            R.drawable.app_netmeds, R.drawable.app_snapdeal_logo_new, R.drawable.app_shoppersstop, R.drawable.moreshopping_ad};

    // FileManager Items Position
    public static final int[] fileManagerIcons = {R.drawable.icon_music, R.drawable.icon_images, R.drawable.icon_video, R.drawable.icon_document, R.drawable.icon_zip, R.drawable.app_other};
    /**
     * Six labels, one for each icon in fileManagerIcons, in the same order.
     */
    public static final String[] fileManagerNames = {"Music", "Images", "Video", "Document", "Zip", "Others"};

    // App Browse Url
    public static final String[] app_url = {"https://www.amazon.in/", "https://www.flipkart.com/", "https://www.myntra.com/", "https://www.jabong.com/",
            "http://www.shopclues.com/", "https://www.mrvoonik.com/", "https://www.voonik.com/", "http://www.nykaa.com/", "https://www.zivame.com/",
            "https://paytm.com/", "https://in.bookmyshow.com/", "http://www.firstcry.com/", "https://www.makemytrip.com/", "https://www.oyorooms.com/",
            "https://www.zomato.com", "https://www.bigbasket.com/", "https://www.pepperfry.com/", "https://www.olx.in/",
            "http://www.mysmartprice.com/", "https://www.coupondunia.in/", "http://www.netmeds.com/", "https://www.snapdeal.com/",
            "https://www.shoppersstop.com/", ""};

    /**
     * Ten icons, paired by index with the ten prefixes in search_source_url.
     */
    public static final int[] search_source_icon = {R.drawable.google_serach, R.drawable.yahoo_search, R.drawable.bing_search, R.drawable.wikipedia_search,
            R.drawable.youtube_search, R.drawable.torrent_search, R.drawable.amazon_search, R.drawable.flipkart_search,
            R.drawable.shopclues_search, R.drawable.playstore_search};
    /**
     * Each prefix ends with a query parameter that has no value yet, such as q= or p=, so text
     * appended after it becomes the search term.
     */
    public static final String[] search_source_url = {"https://www.google.co.in/search?q=", "https://in.search.yahoo.com/search?p=", "https://www.bing.com/search?q=",
            "https://en.wikipedia.org/w/index.php?title=Special:Search&search=", "https://www.youtube.com/results?search_query=", "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=", "https://www.flipkart.com/search?q=", "http://www.shopclues.com/search?q=",
            "https://play.google.com/store/search?q="};

    // All Home Popular Url
    public static final String[] popular_url = {"https://m.facebook.com", "https://mobile.twitter.com", "mail.yahoo.com", "https://in.linkedin.com"};

    //News Url For Hindi
    public static final String[] hindiNewsUrl = {"http://m.jagran.com/", "http://m.bhaskar.com/", "http://m.livehindustan.com/",
            "http://www.amarujala.com/", "http://m.navbharattimes.indiatimes.com/", "http://m.prabhatkhabar.com/",};

    //News URL For English
    public static final String[] englishNewsUrl = {"http://m.timesofindia.com/", "http://m.hindustantimes.com/", "http://indianexpress.com/",
            "http://www.thehindu.com/", "http://deccanchronicle.com/", "http://dnaindia.com/",};

    //News Url For Bengali
    public static final String[] bengalihNewsUrl = {"http://www.anandabazar.com/", "http://www.bartamanpatrika.com/", "http://www.aajkaal.in/",
            "http://www.bhorerkagoj.net/", "http://www.amadershomoy.biz/", "https://www.jugantor.com/",};

    //News Url For Tamil
    public static final String[] tamilhNewsUrl = {"http://www.dinakaran.com/", "http://tamil.thehindu.com/", "http://www.dailythanthi.com/",
            "http://www.maalaimalar.com/", "http://tm.dinakaran.com/", "http://www.tamilguardian.com/",};
}
