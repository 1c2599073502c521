/*
 * Maps layout keys and view tags to concrete ViewDataBinding classes for the androidx data binding
 * runtime, and maps Br ids back to property names. getDataBinder turns the incoming layoutId into
 * a dense local number from 1 to 84 through INTERNAL_LAYOUT_ID_LOOKUP, reads the root view's tag,
 * and passes both to one of two switch methods chosen by that number. Inside the switch the exact
 * tag string picks the Impl class to construct, or an IllegalArgumentException is thrown.
 * getLayoutId goes the other way, from a tag string to a layout key, and convertBrIdToString reads
 * a fixed id-to-name table. All tables are static and filled once by static initializers, so later
 * calls only read them.
 */
package app.tallelor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.databinding.ActivityMainBindingImpl;
import app.tallelor.databinding.ActivityMainDrawerBindingImpl;
import app.tallelor.databinding.DialogArtworkBindingImpl;
import app.tallelor.databinding.DialogAtdStatusBindingImpl;
import app.tallelor.databinding.DialogBillingBindingImpl;
import app.tallelor.databinding.DialogCreateDemixBindingImpl;
import app.tallelor.databinding.DialogDemixPurchaseCreditsBindingImpl;
import app.tallelor.databinding.DialogGeneralHelpBindingImpl;
import app.tallelor.databinding.DialogLoopMoreHelpBindingImpl;
import app.tallelor.databinding.DialogLoopTrainerBindingImpl;
import app.tallelor.databinding.DialogManageBackupsBindingImpl;
import app.tallelor.databinding.DialogMarkInfoBindingImpl;
import app.tallelor.databinding.DialogMarkInfoDetailsBindingImpl;
import app.tallelor.databinding.DialogMissingFileBindingImpl;
import app.tallelor.databinding.DialogMyDemixesBindingImpl;
import app.tallelor.databinding.DialogPlayerMenuBindingImpl;
import app.tallelor.databinding.DialogProOnboardingBindingImpl;
import app.tallelor.databinding.DialogProjectInfoAppleMusicBindingImpl;
import app.tallelor.databinding.DialogProjectInfoBindingImpl;
import app.tallelor.databinding.DialogProjectInfoFileBindingImpl;
import app.tallelor.databinding.DialogProjectInfoSpotifyBindingImpl;
import app.tallelor.databinding.DialogPurchaseDetailsBindingImpl;
import app.tallelor.databinding.DialogRegionInfoDetailsBindingImpl;
import app.tallelor.databinding.DialogSearchBindingImpl;
import app.tallelor.databinding.DialogSkipBackHelpBindingImpl;
import app.tallelor.databinding.DialogSkipForwardHelpBindingImpl;
import app.tallelor.databinding.DialogTogglePlayBindingImpl;
import app.tallelor.databinding.FragmentAppleMusicBindingImpl;
import app.tallelor.databinding.FragmentAppleMusicLibraryBindingImpl;
import app.tallelor.databinding.FragmentAppleMusicPlaylistsBindingImpl;
import app.tallelor.databinding.FragmentBrowserBindingImpl;
import app.tallelor.databinding.FragmentBrowserDeviceBindingImpl;
import app.tallelor.databinding.FragmentBrowserProjectsBindingImpl;
import app.tallelor.databinding.FragmentBrowserSearchBindingImpl;
import app.tallelor.databinding.FragmentHelpBindingImpl;
import app.tallelor.databinding.FragmentHelpMenuBindingImpl;
import app.tallelor.databinding.FragmentMiniPlayerBindingImpl;
import app.tallelor.databinding.FragmentOnBoardingBindingImpl;
import app.tallelor.databinding.FragmentOnBoardingSlideshowBindingImpl;
import app.tallelor.databinding.FragmentOnBoardingVideoBindingImpl;
import app.tallelor.databinding.FragmentPlayerBindingImpl;
import app.tallelor.databinding.FragmentQueueBindingImpl;
import app.tallelor.databinding.FragmentSettingsBindingImpl;
import app.tallelor.databinding.FragmentSettingsDebugBindingImpl;
import app.tallelor.databinding.FragmentSpotifyBindingImpl;
import app.tallelor.databinding.FragmentSpotifyLikedSongsBindingImpl;
import app.tallelor.databinding.FragmentSpotifyPlaylistsBindingImpl;
import app.tallelor.databinding.FragmentVideoBindingImpl;
import app.tallelor.databinding.LayoutBillingFreeBindingImpl;
import app.tallelor.databinding.LayoutBillingInitializingBindingImpl;
import app.tallelor.databinding.LayoutBillingProBindingImpl;
import app.tallelor.databinding.LayoutBillingPurchaseCreditBindingImpl;
import app.tallelor.databinding.LayoutBillingPurchasePromoBindingImpl;
import app.tallelor.databinding.LayoutBillingPurchaseSubscriptionBindingDeImpl;
import app.tallelor.databinding.LayoutBillingPurchaseSubscriptionBindingImpl;
import app.tallelor.databinding.LayoutDemixHelpBindingImpl;
import app.tallelor.databinding.LayoutHelpBindingImpl;
import app.tallelor.databinding.LayoutLoopTrainerFifthsBindingImpl;
import app.tallelor.databinding.LayoutLoopTrainerStatusBindingImpl;
import app.tallelor.databinding.LayoutLoopTrainerTempoBindingImpl;
import app.tallelor.databinding.LayoutNoInternetBindingImpl;
import app.tallelor.databinding.LayoutPlayerLayersBindingImpl;
import app.tallelor.databinding.LayoutPlayerRacksBindingImpl;
import app.tallelor.databinding.LayoutQueueBindingImpl;
import app.tallelor.databinding.LayoutRackLoopBindingImpl;
import app.tallelor.databinding.LayoutRackPitchBindingImpl;
import app.tallelor.databinding.LayoutRackStatusBindingImpl;
import app.tallelor.databinding.LayoutRackTempoBindingImpl;
import app.tallelor.databinding.LayoutRackTestBindingImpl;
import app.tallelor.databinding.LayoutRackTransportBindingImpl;
import app.tallelor.databinding.LayoutRackWaveformBindingImpl;
import app.tallelor.databinding.LayoutTextControlBindingImpl;
import app.tallelor.databinding.LayoutTrackChooserBindingImpl;
import app.tallelor.databinding.RowItemAtdTransactionBindingImpl;
import app.tallelor.databinding.RowItemBackButtonBindingImpl;
import app.tallelor.databinding.RowItemCategoryAlbumBindingImpl;
import app.tallelor.databinding.RowItemCategoryArtistBindingImpl;
import app.tallelor.databinding.RowItemCategoryFolderBindingImpl;
import app.tallelor.databinding.RowItemLibrarySongBindingImpl;
import app.tallelor.databinding.RowItemLoadingBindingImpl;
import app.tallelor.databinding.RowItemNoResultsBindingImpl;
import app.tallelor.databinding.RowItemPlaylistBindingImpl;
import app.tallelor.databinding.RowItemProjectSongBindingImpl;
import app.tallelor.databinding.RowItemQueueBindingImpl;
import app.tallelor.databinding.RowItemTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means changing four places that must agree: a LAYOUT_ constant with the next
 * number, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method whose group covers
 * that number, and a tag entry in InnerLayoutIdLookup. Leaving out the put or the case makes
 * getDataBinder return null for that layout. Leaving out the tag entry makes getLayoutId return 0
 * for it. Neither path throws, so such a mismatch shows up only where the null or 0 is used.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder treats 0 as "not one of these layouts", so no constant here may be 0 or
   * negative, or its layout would be reported as unknown.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMAINDRAWER = 2;

  /**
   * The numbers run from 1 to 84 without gaps. getDataBinder depends only on each value lying in
   * that range, because the group rule (n - 1) / 50 sends it to a switch method. Renumbering is
   * allowed as long as every case moves to the switch of its new group.
   */
  private static final int LAYOUT_DIALOGARTWORK = 3;

  private static final int LAYOUT_DIALOGATDSTATUS = 4;

  private static final int LAYOUT_DIALOGBILLING = 5;

  private static final int LAYOUT_DIALOGCREATEDEMIX = 6;

  private static final int LAYOUT_DIALOGDEMIXPURCHASECREDITS = 7;

  private static final int LAYOUT_DIALOGGENERALHELP = 8;

  private static final int LAYOUT_DIALOGLOOPMOREHELP = 9;

  private static final int LAYOUT_DIALOGLOOPTRAINER = 10;

  private static final int LAYOUT_DIALOGMANAGEBACKUPS = 11;

  private static final int LAYOUT_DIALOGMARKINFO = 12;

  private static final int LAYOUT_DIALOGMARKINFODETAILS = 13;

  private static final int LAYOUT_DIALOGMISSINGFILE = 14;

  private static final int LAYOUT_DIALOGMYDEMIXES = 15;

  private static final int LAYOUT_DIALOGPLAYERMENU = 16;

  private static final int LAYOUT_DIALOGPROONBOARDING = 17;

  private static final int LAYOUT_DIALOGPROJECTINFO = 18;

  private static final int LAYOUT_DIALOGPROJECTINFOAPPLEMUSIC = 19;

  private static final int LAYOUT_DIALOGPROJECTINFOFILE = 20;

  private static final int LAYOUT_DIALOGPROJECTINFOSPOTIFY = 21;

  private static final int LAYOUT_DIALOGPURCHASEDETAILS = 22;

  private static final int LAYOUT_DIALOGREGIONINFODETAILS = 23;

  private static final int LAYOUT_DIALOGSEARCH = 24;

  private static final int LAYOUT_DIALOGSKIPBACKHELP = 25;

  private static final int LAYOUT_DIALOGSKIPFORWARDHELP = 26;

  private static final int LAYOUT_DIALOGTOGGLEPLAY = 27;

  /**
   * Where a number falls relative to 50 decides which switch method handles it. Here 28 gives (28
   * - 1) / 50 = 0, so this layout and the other fragment layouts up to 48 are handled by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTAPPLEMUSIC = 28;

  private static final int LAYOUT_FRAGMENTAPPLEMUSICLIBRARY = 29;

  private static final int LAYOUT_FRAGMENTAPPLEMUSICPLAYLISTS = 30;

  private static final int LAYOUT_FRAGMENTBROWSER = 31;

  private static final int LAYOUT_FRAGMENTBROWSERDEVICE = 32;

  private static final int LAYOUT_FRAGMENTBROWSERPROJECTS = 33;

  private static final int LAYOUT_FRAGMENTBROWSERSEARCH = 34;

  private static final int LAYOUT_FRAGMENTHELP = 35;

  private static final int LAYOUT_FRAGMENTHELPMENU = 36;

  private static final int LAYOUT_FRAGMENTMINIPLAYER = 37;

  private static final int LAYOUT_FRAGMENTONBOARDING = 38;

  private static final int LAYOUT_FRAGMENTONBOARDINGSLIDESHOW = 39;

  private static final int LAYOUT_FRAGMENTONBOARDINGVIDEO = 40;

  private static final int LAYOUT_FRAGMENTPLAYER = 41;

  private static final int LAYOUT_FRAGMENTQUEUE = 42;

  private static final int LAYOUT_FRAGMENTSETTINGS = 43;

  private static final int LAYOUT_FRAGMENTSETTINGSDEBUG = 44;

  private static final int LAYOUT_FRAGMENTSPOTIFY = 45;

  private static final int LAYOUT_FRAGMENTSPOTIFYLIKEDSONGS = 46;

  private static final int LAYOUT_FRAGMENTSPOTIFYPLAYLISTS = 47;

  private static final int LAYOUT_FRAGMENTVIDEO = 48;

  /**
   * 49 and 50 are the last two numbers of group 0: (49 - 1) / 50 and (50 - 1) / 50 both truncate
   * to 0. That is why their cases close internalGetViewDataBinding0 and do not open the second
   * switch.
   */
  private static final int LAYOUT_LAYOUTBILLINGFREE = 49;

  private static final int LAYOUT_LAYOUTBILLINGINITIALIZING = 50;

  /**
   * 51 is the first number of group 1: (51 - 1) / 50 = 1. This layout and every later one up to 84
   * are resolved by internalGetViewDataBinding1, so their cases must stay in that method.
   */
  private static final int LAYOUT_LAYOUTBILLINGPRO = 51;

  private static final int LAYOUT_LAYOUTBILLINGPURCHASECREDIT = 52;

  private static final int LAYOUT_LAYOUTBILLINGPURCHASEPROMO = 53;

  /**
   * One number serves both tag variants of this layout. The tag read from the view, not the
   * number, decides between the two Impl classes in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTBILLINGPURCHASESUBSCRIPTION = 54;

  private static final int LAYOUT_LAYOUTDEMIXHELP = 55;

  private static final int LAYOUT_LAYOUTHELP = 56;

  private static final int LAYOUT_LAYOUTLOOPTRAINERFIFTHS = 57;

  private static final int LAYOUT_LAYOUTLOOPTRAINERSTATUS = 58;

  private static final int LAYOUT_LAYOUTLOOPTRAINERTEMPO = 59;

  private static final int LAYOUT_LAYOUTNOINTERNET = 60;

  private static final int LAYOUT_LAYOUTPLAYERLAYERS = 61;

  private static final int LAYOUT_LAYOUTPLAYERRACKS = 62;

  private static final int LAYOUT_LAYOUTQUEUE = 63;

  private static final int LAYOUT_LAYOUTRACKLOOP = 64;

  private static final int LAYOUT_LAYOUTRACKPITCH = 65;

  private static final int LAYOUT_LAYOUTRACKSTATUS = 66;

  private static final int LAYOUT_LAYOUTRACKTEMPO = 67;

  private static final int LAYOUT_LAYOUTRACKTEST = 68;

  private static final int LAYOUT_LAYOUTRACKTRANSPORT = 69;

  private static final int LAYOUT_LAYOUTRACKWAVEFORM = 70;

  private static final int LAYOUT_LAYOUTTEXTCONTROL = 71;

  private static final int LAYOUT_LAYOUTTRACKCHOOSER = 72;

  /**
   * The row layouts take 73 to 84, all inside group 1, because (73 - 1) / 50 and (84 - 1) / 50
   * both give 1.
   */
  private static final int LAYOUT_ROWITEMATDTRANSACTION = 73;

  private static final int LAYOUT_ROWITEMBACKBUTTON = 74;

  private static final int LAYOUT_ROWITEMCATEGORYALBUM = 75;

  private static final int LAYOUT_ROWITEMCATEGORYARTIST = 76;

  private static final int LAYOUT_ROWITEMCATEGORYFOLDER = 77;

  private static final int LAYOUT_ROWITEMLIBRARYSONG = 78;

  private static final int LAYOUT_ROWITEMLOADING = 79;

  private static final int LAYOUT_ROWITEMNORESULTS = 80;

  private static final int LAYOUT_ROWITEMPLAYLIST = 81;

  private static final int LAYOUT_ROWITEMPROJECTSONG = 82;

  private static final int LAYOUT_ROWITEMQUEUE = 83;

  /**
   * 84 is the highest number, giving (84 - 1) / 50 = 1, so two switch methods cover every layout.
   * A number of 101 or more would give slot 2, for which the dispatch switch in getDataBinder has
   * no case, so that call would end in return null.
   */
  private static final int LAYOUT_ROWITEMTITLE = 84;

  /**
   * Maps each R.layout key to the local number declared above. The initial capacity of 84 equals
   * the number of constants, so the static block fills it without growing the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // Each put pairs one R.layout key with one local number. If two puts used the same key, the
    // later value would replace the earlier one and one layout would become unreachable, so every
    // key here must be distinct for all 84 layouts to resolve.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_drawer, LAYOUT_ACTIVITYMAINDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_artwork, LAYOUT_DIALOGARTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_atd_status, LAYOUT_DIALOGATDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_billing, LAYOUT_DIALOGBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_demix, LAYOUT_DIALOGCREATEDEMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_demix_purchase_credits, LAYOUT_DIALOGDEMIXPURCHASECREDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_general_help, LAYOUT_DIALOGGENERALHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loop_more_help, LAYOUT_DIALOGLOOPMOREHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loop_trainer, LAYOUT_DIALOGLOOPTRAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_manage_backups, LAYOUT_DIALOGMANAGEBACKUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mark_info, LAYOUT_DIALOGMARKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mark_info_details, LAYOUT_DIALOGMARKINFODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_missing_file, LAYOUT_DIALOGMISSINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_my_demixes, LAYOUT_DIALOGMYDEMIXES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_menu, LAYOUT_DIALOGPLAYERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pro_onboarding, LAYOUT_DIALOGPROONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_project_info, LAYOUT_DIALOGPROJECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_project_info_apple_music, LAYOUT_DIALOGPROJECTINFOAPPLEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_project_info_file, LAYOUT_DIALOGPROJECTINFOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_project_info_spotify, LAYOUT_DIALOGPROJECTINFOSPOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_purchase_details, LAYOUT_DIALOGPURCHASEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_region_info_details, LAYOUT_DIALOGREGIONINFODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search, LAYOUT_DIALOGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_skip_back_help, LAYOUT_DIALOGSKIPBACKHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_skip_forward_help, LAYOUT_DIALOGSKIPFORWARDHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_toggle_play, LAYOUT_DIALOGTOGGLEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apple_music, LAYOUT_FRAGMENTAPPLEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apple_music_library, LAYOUT_FRAGMENTAPPLEMUSICLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apple_music_playlists, LAYOUT_FRAGMENTAPPLEMUSICPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser_device, LAYOUT_FRAGMENTBROWSERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser_projects, LAYOUT_FRAGMENTBROWSERPROJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser_search, LAYOUT_FRAGMENTBROWSERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_menu, LAYOUT_FRAGMENTHELPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mini_player, LAYOUT_FRAGMENTMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_slideshow, LAYOUT_FRAGMENTONBOARDINGSLIDESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_video, LAYOUT_FRAGMENTONBOARDINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_queue, LAYOUT_FRAGMENTQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_debug, LAYOUT_FRAGMENTSETTINGSDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spotify, LAYOUT_FRAGMENTSPOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spotify_liked_songs, LAYOUT_FRAGMENTSPOTIFYLIKEDSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spotify_playlists, LAYOUT_FRAGMENTSPOTIFYPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_free, LAYOUT_LAYOUTBILLINGFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_initializing, LAYOUT_LAYOUTBILLINGINITIALIZING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_pro, LAYOUT_LAYOUTBILLINGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_purchase_credit, LAYOUT_LAYOUTBILLINGPURCHASECREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_purchase_promo, LAYOUT_LAYOUTBILLINGPURCHASEPROMO);
    // Only one key is stored for the subscription layout, even though two tags resolve to it. The
    // variant is chosen later from the view's own tag, not from this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_purchase_subscription, LAYOUT_LAYOUTBILLINGPURCHASESUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_demix_help, LAYOUT_LAYOUTDEMIXHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_help, LAYOUT_LAYOUTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loop_trainer_fifths, LAYOUT_LAYOUTLOOPTRAINERFIFTHS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loop_trainer_status, LAYOUT_LAYOUTLOOPTRAINERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loop_trainer_tempo, LAYOUT_LAYOUTLOOPTRAINERTEMPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_player_layers, LAYOUT_LAYOUTPLAYERLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_player_racks, LAYOUT_LAYOUTPLAYERRACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_queue, LAYOUT_LAYOUTQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_loop, LAYOUT_LAYOUTRACKLOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_pitch, LAYOUT_LAYOUTRACKPITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_status, LAYOUT_LAYOUTRACKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_tempo, LAYOUT_LAYOUTRACKTEMPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_test, LAYOUT_LAYOUTRACKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_transport, LAYOUT_LAYOUTRACKTRANSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rack_waveform, LAYOUT_LAYOUTRACKWAVEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_control, LAYOUT_LAYOUTTEXTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_track_chooser, LAYOUT_LAYOUTTRACKCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_atd_transaction, LAYOUT_ROWITEMATDTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_back_button, LAYOUT_ROWITEMBACKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_category_album, LAYOUT_ROWITEMCATEGORYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_category_artist, LAYOUT_ROWITEMCATEGORYARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_category_folder, LAYOUT_ROWITEMCATEGORYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_library_song, LAYOUT_ROWITEMLIBRARYSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_loading, LAYOUT_ROWITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_no_results, LAYOUT_ROWITEMNORESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_playlist, LAYOUT_ROWITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_project_song, LAYOUT_ROWITEMPROJECTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_queue, LAYOUT_ROWITEMQUEUE);
    // The last put stores 84. Together with the first put this spans the whole 1..84 range that
    // getDataBinder expects from this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_title, LAYOUT_ROWITEMTITLE);
  }

  /**
   * Resolves local numbers 1 to 50. Each case compares the view's tag with the one tag string its
   * layout accepts and builds that layout's Impl from the given component and view. Any other tag
   * throws IllegalArgumentException naming the layout and echoing the received tag. The literal's
   * String.equals does the comparison, so a tag object that is not a String simply fails the match
   * instead of causing a ClassCastException.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          // Example: number 1 with tag "layout/activity_main_0" returns a new
          // ActivityMainBindingImpl. Number 1 with any other tag, such as one from a different
          // layout, falls through to the throw below.
          case  LAYOUT_ACTIVITYMAIN: {
            if ("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBindingImpl(component, view);
            }
            // Throwing here keeps two cases apart: a known layout whose view carries the wrong tag
            // throws, while an unknown layout is reported by getDataBinder as null. The received
            // tag in the message shows which tag the view actually had.
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYMAINDRAWER: {
            if ("layout/activity_main_drawer_0".equals(tag)) {
              return new ActivityMainDrawerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main_drawer is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGARTWORK: {
            if ("layout/dialog_artwork_0".equals(tag)) {
              return new DialogArtworkBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_artwork is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGATDSTATUS: {
            if ("layout/dialog_atd_status_0".equals(tag)) {
              return new DialogAtdStatusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_atd_status is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGBILLING: {
            if ("layout/dialog_billing_0".equals(tag)) {
              return new DialogBillingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_billing is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCREATEDEMIX: {
            if ("layout/dialog_create_demix_0".equals(tag)) {
              return new DialogCreateDemixBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_create_demix is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGDEMIXPURCHASECREDITS: {
            if ("layout/dialog_demix_purchase_credits_0".equals(tag)) {
              return new DialogDemixPurchaseCreditsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_demix_purchase_credits is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGGENERALHELP: {
            if ("layout/dialog_general_help_0".equals(tag)) {
              return new DialogGeneralHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_general_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGLOOPMOREHELP: {
            if ("layout/dialog_loop_more_help_0".equals(tag)) {
              return new DialogLoopMoreHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_loop_more_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGLOOPTRAINER: {
            if ("layout/dialog_loop_trainer_0".equals(tag)) {
              return new DialogLoopTrainerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_loop_trainer is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMANAGEBACKUPS: {
            if ("layout/dialog_manage_backups_0".equals(tag)) {
              return new DialogManageBackupsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_manage_backups is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMARKINFO: {
            if ("layout/dialog_mark_info_0".equals(tag)) {
              return new DialogMarkInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_mark_info is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMARKINFODETAILS: {
            if ("layout/dialog_mark_info_details_0".equals(tag)) {
              return new DialogMarkInfoDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_mark_info_details is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMISSINGFILE: {
            if ("layout/dialog_missing_file_0".equals(tag)) {
              return new DialogMissingFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_missing_file is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMYDEMIXES: {
            if ("layout/dialog_my_demixes_0".equals(tag)) {
              return new DialogMyDemixesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_my_demixes is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPLAYERMENU: {
            if ("layout/dialog_player_menu_0".equals(tag)) {
              return new DialogPlayerMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_player_menu is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPROONBOARDING: {
            if ("layout/dialog_pro_onboarding_0".equals(tag)) {
              return new DialogProOnboardingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_pro_onboarding is invalid. Received: " + tag);
          }
          // Four project-info layouts use adjacent numbers 18 to 21, but each has its own tag
          // literal. A view tagged for one of them never matches another's case, even though all
          // four sit in this switch.
          case  LAYOUT_DIALOGPROJECTINFO: {
            if ("layout/dialog_project_info_0".equals(tag)) {
              return new DialogProjectInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_project_info is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPROJECTINFOAPPLEMUSIC: {
            if ("layout/dialog_project_info_apple_music_0".equals(tag)) {
              return new DialogProjectInfoAppleMusicBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_project_info_apple_music is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPROJECTINFOFILE: {
            if ("layout/dialog_project_info_file_0".equals(tag)) {
              return new DialogProjectInfoFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_project_info_file is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPROJECTINFOSPOTIFY: {
            if ("layout/dialog_project_info_spotify_0".equals(tag)) {
              return new DialogProjectInfoSpotifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_project_info_spotify is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPURCHASEDETAILS: {
            if ("layout/dialog_purchase_details_0".equals(tag)) {
              return new DialogPurchaseDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_purchase_details is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGREGIONINFODETAILS: {
            if ("layout/dialog_region_info_details_0".equals(tag)) {
              return new DialogRegionInfoDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_region_info_details is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSEARCH: {
            if ("layout/dialog_search_0".equals(tag)) {
              return new DialogSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_search is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSKIPBACKHELP: {
            if ("layout/dialog_skip_back_help_0".equals(tag)) {
              return new DialogSkipBackHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_skip_back_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSKIPFORWARDHELP: {
            if ("layout/dialog_skip_forward_help_0".equals(tag)) {
              return new DialogSkipForwardHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_skip_forward_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGTOGGLEPLAY: {
            if ("layout/dialog_toggle_play_0".equals(tag)) {
              return new DialogTogglePlayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_toggle_play is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAPPLEMUSIC: {
            if ("layout/fragment_apple_music_0".equals(tag)) {
              return new FragmentAppleMusicBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_apple_music is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAPPLEMUSICLIBRARY: {
            if ("layout/fragment_apple_music_library_0".equals(tag)) {
              return new FragmentAppleMusicLibraryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_apple_music_library is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAPPLEMUSICPLAYLISTS: {
            if ("layout/fragment_apple_music_playlists_0".equals(tag)) {
              return new FragmentAppleMusicPlaylistsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_apple_music_playlists is invalid. Received: " + tag);
          }
          // Example: fragment_browser maps to 31, (31 - 1) / 50 = 0 routes it here, and only the
          // tag "layout/fragment_browser_0" yields FragmentBrowserBindingImpl.
          case  LAYOUT_FRAGMENTBROWSER: {
            if ("layout/fragment_browser_0".equals(tag)) {
              return new FragmentBrowserBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBROWSERDEVICE: {
            if ("layout/fragment_browser_device_0".equals(tag)) {
              return new FragmentBrowserDeviceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_browser_device is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBROWSERPROJECTS: {
            if ("layout/fragment_browser_projects_0".equals(tag)) {
              return new FragmentBrowserProjectsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_browser_projects is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBROWSERSEARCH: {
            if ("layout/fragment_browser_search_0".equals(tag)) {
              return new FragmentBrowserSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_browser_search is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHELP: {
            if ("layout/fragment_help_0".equals(tag)) {
              return new FragmentHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHELPMENU: {
            if ("layout/fragment_help_menu_0".equals(tag)) {
              return new FragmentHelpMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_help_menu is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMINIPLAYER: {
            if ("layout/fragment_mini_player_0".equals(tag)) {
              return new FragmentMiniPlayerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mini_player is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDING: {
            if ("layout/fragment_on_boarding_0".equals(tag)) {
              return new FragmentOnBoardingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGSLIDESHOW: {
            if ("layout/fragment_on_boarding_slideshow_0".equals(tag)) {
              return new FragmentOnBoardingSlideshowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_slideshow is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGVIDEO: {
            if ("layout/fragment_on_boarding_video_0".equals(tag)) {
              return new FragmentOnBoardingVideoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_video is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPLAYER: {
            if ("layout/fragment_player_0".equals(tag)) {
              return new FragmentPlayerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTQUEUE: {
            if ("layout/fragment_queue_0".equals(tag)) {
              return new FragmentQueueBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_queue is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGS: {
            if ("layout/fragment_settings_0".equals(tag)) {
              return new FragmentSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGSDEBUG: {
            if ("layout/fragment_settings_debug_0".equals(tag)) {
              return new FragmentSettingsDebugBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings_debug is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSPOTIFY: {
            if ("layout/fragment_spotify_0".equals(tag)) {
              return new FragmentSpotifyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_spotify is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSPOTIFYLIKEDSONGS: {
            if ("layout/fragment_spotify_liked_songs_0".equals(tag)) {
              return new FragmentSpotifyLikedSongsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_spotify_liked_songs is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSPOTIFYPLAYLISTS: {
            if ("layout/fragment_spotify_playlists_0".equals(tag)) {
              return new FragmentSpotifyPlaylistsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_spotify_playlists is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTVIDEO: {
            if ("layout/fragment_video_0".equals(tag)) {
              return new FragmentVideoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
          }
          // A case must sit in the switch of its own group. If LAYOUT_LAYOUTBILLINGFREE were
          // renumbered above 50, getDataBinder would send it to internalGetViewDataBinding1, and a
          // case left here would never run, so that call would return null.
          case  LAYOUT_LAYOUTBILLINGFREE: {
            if ("layout/layout_billing_free_0".equals(tag)) {
              return new LayoutBillingFreeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_billing_free is invalid. Received: " + tag);
          }
          // 50 is the largest number this switch accepts. Any number from 51 to 84 reaching this
          // method would match no case and return null.
          case  LAYOUT_LAYOUTBILLINGINITIALIZING: {
            if ("layout/layout_billing_initializing_0".equals(tag)) {
              return new LayoutBillingInitializingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_billing_initializing is invalid. Received: " + tag);
          }
        }
        // Reached only for a number with no case in this switch. Because 1 through 50 each have a
        // case, the numbers getDataBinder routes here always match one, and this null goes back to
        // the caller unchanged.
        return null;
      }

  /**
   * Resolves local numbers 51 to 84 the same way internalGetViewDataBinding0 resolves 1 to 50: an
   * exact tag match builds the layout's Impl, and anything else throws IllegalArgumentException.
   * The subscription case is the only one in either method that accepts more than one tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          // Example: the layout_billing_pro key maps to 51, (51 - 1) / 50 = 1 routes it here, and
          // the tag "layout/layout_billing_pro_0" yields LayoutBillingProBindingImpl.
          case  LAYOUT_LAYOUTBILLINGPRO: {
            if ("layout/layout_billing_pro_0".equals(tag)) {
              return new LayoutBillingProBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_billing_pro is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTBILLINGPURCHASECREDIT: {
            if ("layout/layout_billing_purchase_credit_0".equals(tag)) {
              return new LayoutBillingPurchaseCreditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_billing_purchase_credit is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTBILLINGPURCHASEPROMO: {
            if ("layout/layout_billing_purchase_promo_0".equals(tag)) {
              return new LayoutBillingPurchasePromoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_billing_purchase_promo is invalid. Received: " + tag);
          }
          // This number accepts two tags. A view tagged
          // "layout-de/layout_billing_purchase_subscription_0" gets
          // LayoutBillingPurchaseSubscriptionBindingDeImpl, and one tagged
          // "layout/layout_billing_purchase_subscription_0" gets
          // LayoutBillingPurchaseSubscriptionBindingImpl.
          case  LAYOUT_LAYOUTBILLINGPURCHASESUBSCRIPTION: {
            if ("layout-de/layout_billing_purchase_subscription_0".equals(tag)) {
              return new LayoutBillingPurchaseSubscriptionBindingDeImpl(component, view);
            }
            // The two tests compare against distinct literals, so their order does not change
            // which class a given tag selects. Only a tag that matches neither reaches the throw.
            if ("layout/layout_billing_purchase_subscription_0".equals(tag)) {
              return new LayoutBillingPurchaseSubscriptionBindingImpl(component, view);
            }
            // The message names the layout but not the two accepted tags. To trace a failure here,
            // compare the received tag against both literals above.
            throw new IllegalArgumentException("The tag for layout_billing_purchase_subscription is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTDEMIXHELP: {
            if ("layout/layout_demix_help_0".equals(tag)) {
              return new LayoutDemixHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_demix_help is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTHELP: {
            if ("layout/layout_help_0".equals(tag)) {
              return new LayoutHelpBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_help is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTLOOPTRAINERFIFTHS: {
            if ("layout/layout_loop_trainer_fifths_0".equals(tag)) {
              return new LayoutLoopTrainerFifthsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_loop_trainer_fifths is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTLOOPTRAINERSTATUS: {
            if ("layout/layout_loop_trainer_status_0".equals(tag)) {
              return new LayoutLoopTrainerStatusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_loop_trainer_status is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTLOOPTRAINERTEMPO: {
            if ("layout/layout_loop_trainer_tempo_0".equals(tag)) {
              return new LayoutLoopTrainerTempoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_loop_trainer_tempo is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTNOINTERNET: {
            if ("layout/layout_no_internet_0".equals(tag)) {
              return new LayoutNoInternetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTPLAYERLAYERS: {
            if ("layout/layout_player_layers_0".equals(tag)) {
              return new LayoutPlayerLayersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_player_layers is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTPLAYERRACKS: {
            if ("layout/layout_player_racks_0".equals(tag)) {
              return new LayoutPlayerRacksBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_player_racks is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTQUEUE: {
            if ("layout/layout_queue_0".equals(tag)) {
              return new LayoutQueueBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_queue is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKLOOP: {
            if ("layout/layout_rack_loop_0".equals(tag)) {
              return new LayoutRackLoopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_loop is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKPITCH: {
            if ("layout/layout_rack_pitch_0".equals(tag)) {
              return new LayoutRackPitchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_pitch is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKSTATUS: {
            if ("layout/layout_rack_status_0".equals(tag)) {
              return new LayoutRackStatusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_status is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKTEMPO: {
            if ("layout/layout_rack_tempo_0".equals(tag)) {
              return new LayoutRackTempoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_tempo is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKTEST: {
            if ("layout/layout_rack_test_0".equals(tag)) {
              return new LayoutRackTestBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_test is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKTRANSPORT: {
            if ("layout/layout_rack_transport_0".equals(tag)) {
              return new LayoutRackTransportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_transport is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTRACKWAVEFORM: {
            if ("layout/layout_rack_waveform_0".equals(tag)) {
              return new LayoutRackWaveformBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rack_waveform is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTTEXTCONTROL: {
            if ("layout/layout_text_control_0".equals(tag)) {
              return new LayoutTextControlBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_text_control is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTTRACKCHOOSER: {
            if ("layout/layout_track_chooser_0".equals(tag)) {
              return new LayoutTrackChooserBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_track_chooser is invalid. Received: " + tag);
          }
          // Row layouts begin at 73. Their cases follow the same single-tag pattern, so each row
          // view's tag must be the exact "layout/..._0" string written in its case.
          case  LAYOUT_ROWITEMATDTRANSACTION: {
            if ("layout/row_item_atd_transaction_0".equals(tag)) {
              return new RowItemAtdTransactionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_atd_transaction is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMBACKBUTTON: {
            if ("layout/row_item_back_button_0".equals(tag)) {
              return new RowItemBackButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_back_button is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMCATEGORYALBUM: {
            if ("layout/row_item_category_album_0".equals(tag)) {
              return new RowItemCategoryAlbumBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_category_album is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMCATEGORYARTIST: {
            if ("layout/row_item_category_artist_0".equals(tag)) {
              return new RowItemCategoryArtistBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_category_artist is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMCATEGORYFOLDER: {
            if ("layout/row_item_category_folder_0".equals(tag)) {
              return new RowItemCategoryFolderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_category_folder is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMLIBRARYSONG: {
            if ("layout/row_item_library_song_0".equals(tag)) {
              return new RowItemLibrarySongBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_library_song is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMLOADING: {
            if ("layout/row_item_loading_0".equals(tag)) {
              return new RowItemLoadingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_loading is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMNORESULTS: {
            if ("layout/row_item_no_results_0".equals(tag)) {
              return new RowItemNoResultsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_no_results is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMPLAYLIST: {
            if ("layout/row_item_playlist_0".equals(tag)) {
              return new RowItemPlaylistBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_playlist is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMPROJECTSONG: {
            if ("layout/row_item_project_song_0".equals(tag)) {
              return new RowItemProjectSongBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_project_song is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWITEMQUEUE: {
            if ("layout/row_item_queue_0".equals(tag)) {
              return new RowItemQueueBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_queue is invalid. Received: " + tag);
          }
          // 84 is the last number in this switch and in the class, so every number from 51 up to
          // here has a case in this method.
          case  LAYOUT_ROWITEMTITLE: {
            if ("layout/row_item_title_0".equals(tag)) {
              return new RowItemTitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_item_title is invalid. Received: " + tag);
          }
        }
        // As in internalGetViewDataBinding0, reached only for a number without a case here.
        // Numbers 51 to 84 each have one, so routed calls return from inside the switch or throw.
        return null;
      }

  /**
   * Builds the binding for a single root view. layoutId is first turned into a local number, and 0
   * means the key is not one of this mapper's layouts, so the method returns null without reading
   * the tag. For a known layout the view must carry a tag, otherwise a RuntimeException is thrown
   * before any group is chosen. The tag then picks the Impl inside the group's switch, which may
   * throw IllegalArgumentException for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the activity_main key gives 1 and proceeds. A key absent from
    // INTERNAL_LAYOUT_ID_LOOKUP gives 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 84, so this test passes exactly when the key was put
    // into the lookup table.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts are never
      // inspected or rejected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here with a general RuntimeException. Without this check, a null tag
        // would reach the switch, fail every equals test, and surface as the per-layout
        // IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 to keep each switch method small
      final int groupSlot = (localizedLayoutId - 1) / 50;
      // Worked numbers: 1 and 50 give slot 0, 51 and 84 give slot 1. Any other slot falls out of
      // this switch to the final return null, which is why a 101st layout would need a third case
      // here.
      switch(groupSlot) {
          case 0:
            return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
          case 1:
            return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Also the result when layoutId is unknown to this mapper, so a null here can mean either an
    // unknown key or an unrouted slot.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a tag string back into its R.layout key. Both null and any string not in
   * InnerLayoutIdLookup give 0. The Integer from the map is unboxed only after its null check, so
   * an absent key cannot cause a NullPointerException. Both subscription tags give the same key.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here also keeps a null tag from triggering initialization of InnerLayoutIdLookup,
    // since sKeys is not touched on this path.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static block, which fills all 85
    // entries once. Later calls only read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for localId, so 0 gives "_all" and 293 gives "viewModel". Ids
   * outside 0..303 give null, because SparseArray.get returns null for absent keys and the value
   * is passed on unchecked.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding two freshly constructed mapper instances. The initial
   * capacity of 2 matches the two adds. Callers that keep the list hold their own instances, not
   * ones shared with this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Added first, so a caller walking the list in order reaches this library mapper before the
    // one from app.tallelor.ui.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper is the one in the app.tallelor.ui package. It is a different class from this one
    // despite the shared simple name, so the fully qualified name is required.
    result.add(new app.tallelor.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString. As a nested static class it is
   * initialized on the first access to sKeys, so the table is built only when a name is first
   * requested, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 304 matches keys 0 through 303 inclusive. The keys are dense, so every id in
     * that range returns a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(304);

    static {
      // Key 0 holds "_all", and the other names take keys 1 to 303, one per key with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "active");
      sKeys.put(3, "addMarkCommand");
      sKeys.put(4, "albumName");
      sKeys.put(5, "allSelected");
      sKeys.put(6, "allowCancel");
      sKeys.put(7, "appBarViewModel");
      sKeys.put(8, "appleId");
      sKeys.put(9, "appleMusicEnabled");
      sKeys.put(10, "appleMusicSearchVisible");
      sKeys.put(11, "artistAlbumLabel");
      sKeys.put(12, "artistName");
      sKeys.put(13, "artwork");
      sKeys.put(14, "artworkViewModel");
      sKeys.put(15, "authenticated");
      sKeys.put(16, "autoLoopingEnabled");
      sKeys.put(17, "backAction");
      sKeys.put(18, "backgroundUploadActive");
      sKeys.put(19, "backupsUseShorterTimes");
      sKeys.put(20, "badgeShowing");
      sKeys.put(21, "blur");
      sKeys.put(22, "borderColor");
      sKeys.put(23, "borderThickness");
      sKeys.put(24, "cacheWaveformData");
      sKeys.put(25, "canExecute");
      sKeys.put(26, "canShortBackupDecrement");
      sKeys.put(27, "canShortBackupIncrement");
      sKeys.put(28, "checked");
      sKeys.put(29, "chordLabels");
      sKeys.put(30, "color");
      sKeys.put(31, "command");
      sKeys.put(32, "complete");
      sKeys.put(33, "content");
      sKeys.put(34, "contextViewModel");
      sKeys.put(35, "controlViewModel");
      sKeys.put(36, "cornerRadius");
      sKeys.put(37, "cpuSleep");
      sKeys.put(38, "createProject");
      sKeys.put(39, "creditsLabel");
      sKeys.put(40, "currentItem");
      sKeys.put(41, "currentMarkupIcon");
      sKeys.put(42, "currentMarkupTheme");
      sKeys.put(43, "currentScrollMarkThemeColor");
      sKeys.put(44, "currentScrollingMarkName");
      sKeys.put(45, "currentSelection");
      sKeys.put(46, "currentSubtitle");
      sKeys.put(47, "currentTitle");
      sKeys.put(48, "debug15MinutesLabel");
      sKeys.put(49, "debug5MinutesLabel");
      sKeys.put(50, "debugIsOneTimePurchase");
      sKeys.put(51, "defaultLongName");
      sKeys.put(52, "defaultProjectName");
      sKeys.put(53, "defaultShortName");
      sKeys.put(54, "demixProgress");
      sKeys.put(55, "demixState");
      sKeys.put(56, "deviceSleep");
      sKeys.put(57, "dipsPerSecond");
      sKeys.put(58, "directionCCW");
      sKeys.put(59, "directionCW");
      sKeys.put(60, "displayPlayButton");
      sKeys.put(61, "displayProjectInfo");
      sKeys.put(62, "displayTempoError");
      sKeys.put(63, "downloadButtonEnabled");
      sKeys.put(64, "downloadComplete");
      sKeys.put(65, "downloading");
      sKeys.put(66, "drawable");
      sKeys.put(67, "drawableBackground");
      sKeys.put(68, "drawableSlideShowId");
      sKeys.put(69, "drawerController");
      sKeys.put(70, "duration");
      sKeys.put(71, "durationFileSize");
      sKeys.put(72, "ellipsize");
      sKeys.put(73, "email");
      sKeys.put(74, "enabled");
      sKeys.put(75, "errorVisibility");
      sKeys.put(76, "expiration");
      sKeys.put(77, "expired");
      sKeys.put(78, "expiresSoon");
      sKeys.put(79, "exportingTracks");
      sKeys.put(80, "fadeLowResInTransition");
      sKeys.put(81, "fifthsSelected");
      // Names are case-sensitive. "fileName" here and "filename" at key 85 are separate entries
      // with separate ids, as are "subTitle" and "subtitle", and "viewModel" and "viewmodel"
      // further down.
      sKeys.put(82, "fileName");
      sKeys.put(83, "filePath");
      sKeys.put(84, "fileSize");
      sKeys.put(85, "filename");
      sKeys.put(86, "fillType");
      sKeys.put(87, "folderName");
      sKeys.put(88, "folderPath");
      sKeys.put(89, "folderRoot");
      sKeys.put(90, "forcePlayback");
      sKeys.put(91, "fragmentIsVisible");
      sKeys.put(92, "fullscreenArtwork");
      sKeys.put(93, "hapticFeedbackOnClick");
      sKeys.put(94, "hasAuthentication");
      sKeys.put(95, "hasDemix");
      sKeys.put(96, "hasExistingProject");
      sKeys.put(97, "hasInternet");
      sKeys.put(98, "hasLongBackupFolder");
      sKeys.put(99, "hasLongTermBackups");
      sKeys.put(100, "hasLoopingFeature");
      sKeys.put(101, "hasMultiTrack");
      sKeys.put(102, "hasNext");
      sKeys.put(103, "hasNoSearchResults");
      sKeys.put(104, "hasPrev");
      sKeys.put(105, "hasProUnlocked");
      sKeys.put(106, "hasProject");
      sKeys.put(107, "hasSubscription");
      sKeys.put(108, "helpIsVisible");
      sKeys.put(109, "helpVisible");
      sKeys.put(110, "highViewWaveformDrawable");
      sKeys.put(111, "highViewWaveformState");
      sKeys.put(112, "highlighted");
      sKeys.put(113, "icon");
      sKeys.put(114, "iconEnabled");
      sKeys.put(115, "iconLeft");
      sKeys.put(116, "iconMiddle");
      sKeys.put(117, "iconRight");
      sKeys.put(118, "icons");
      sKeys.put(119, "imageReference");
      sKeys.put(120, "internetVisibility");
      sKeys.put(121, "isDragging");
      sKeys.put(122, "isHandleA");
      sKeys.put(123, "isHighlighted");
      sKeys.put(124, "items");
      sKeys.put(125, "label");
      sKeys.put(126, "latestLogMessage");
      sKeys.put(127, "latestLogMessageIcon");
      sKeys.put(128, "latestLogMessageTint");
      sKeys.put(129, "layer");
      sKeys.put(130, "layersIcon");
      sKeys.put(131, "learnMoreAction");
      sKeys.put(132, "loading");
      sKeys.put(133, "loadingCredits");
      sKeys.put(134, "loadingData");
      sKeys.put(135, "locked");
      sKeys.put(136, "longBackupDirectory");
      sKeys.put(137, "longBackupMax");
      sKeys.put(138, "longName");
      sKeys.put(139, "longPressAction");
      sKeys.put(140, "loopTrainerHitZones");
      sKeys.put(141, "loopingEnabled");
      sKeys.put(142, "loopsLabel");
      sKeys.put(143, "marks");
      sKeys.put(144, "max");
      sKeys.put(145, "maxItems");
      sKeys.put(146, "message");
      sKeys.put(147, "miscText");
      sKeys.put(148, "mode");
      sKeys.put(149, "modeBass");
      sKeys.put(150, "modeDrums");
      sKeys.put(151, "modeFull");
      sKeys.put(152, "modeOther");
      sKeys.put(153, "modeVocals");
      sKeys.put(154, "multiSelectActive");
      sKeys.put(155, "multiSelectState");
      sKeys.put(156, "needsAuthorization");
      sKeys.put(157, "nextMarkCommand");
      sKeys.put(158, "noInternetViewModel");
      sKeys.put(159, "noInternetVisibility");
      sKeys.put(160, "noMarksOverlayVisible");
      sKeys.put(161, "notes");
      sKeys.put(162, "onDrag");
      sKeys.put(163, "onPlay");
      sKeys.put(164, "otpButtonLabel");
      sKeys.put(165, "pauseAtEndOfSong");
      sKeys.put(166, "percent");
      sKeys.put(167, "playButtonVisibility");
      sKeys.put(168, "playState");
      // Neighbouring names such as "playState" at 168 and "playheadPercentage" at 169 keep
      // separate ids, so convertBrIdToString returns the exact stored spelling for each and never
      // merges similar names.
      sKeys.put(169, "playheadPercentage");
      sKeys.put(170, "playlist");
      sKeys.put(171, "position");
      sKeys.put(172, "prevMarkCommand");
      sKeys.put(173, "previousButtonVisibility");
      sKeys.put(174, "primaryLabelCenter");
      sKeys.put(175, "primaryLabelLeft");
      sKeys.put(176, "primaryLabelRight");
      sKeys.put(177, "proDescription");
      sKeys.put(178, "progress");
      sKeys.put(179, "progressButtonColorResource");
      sKeys.put(180, "progressButtonImageResource");
      sKeys.put(181, "progressLabel");
      sKeys.put(182, "progressPercent");
      sKeys.put(183, "progressStyle");
      sKeys.put(184, "project");
      sKeys.put(185, "projectAddedDate");
      sKeys.put(186, "projectIsLoaded");
      sKeys.put(187, "projectLastPlayedDate");
      sKeys.put(188, "projectLoaded");
      sKeys.put(189, "projectName");
      sKeys.put(190, "projectNotes");
      sKeys.put(191, "projectSettings");
      sKeys.put(192, "promoCode");
      sKeys.put(193, "purchaseLargeLabel");
      sKeys.put(194, "purchaseMediumLabel");
      sKeys.put(195, "purchaseSmallLabel");
      sKeys.put(196, "query");
      sKeys.put(197, "queueHasNextSong");
      sKeys.put(198, "queueHasPreviousSong");
      sKeys.put(199, "queuePosition");
      sKeys.put(200, "regions");
      sKeys.put(201, "remains");
      sKeys.put(202, "repeat");
      sKeys.put(203, "repeatLabel");
      sKeys.put(204, "resource");
      sKeys.put(205, "retrying");
      sKeys.put(206, "saveLastPlayedPosition");
      sKeys.put(207, "scaleType");
      sKeys.put(208, "secondaryLabelCenter");
      sKeys.put(209, "secondaryLabelLeft");
      sKeys.put(210, "secondaryLabelRight");
      sKeys.put(211, "sectionHighlighted");
      sKeys.put(212, "sectionOverlay");
      sKeys.put(213, "seekBackwardCommand");
      sKeys.put(214, "seekForwardCommand");
      sKeys.put(215, "seekLockReinforcerDelay");
      sKeys.put(216, "seekLockReinforcerEnabled");
      sKeys.put(217, "selectProjectsTab");
      sKeys.put(218, "selected");
      sKeys.put(219, "selectedRegion");
      sKeys.put(220, "selection");
      sKeys.put(221, "selectionHandler");
      sKeys.put(222, "shortBackupMax");
      sKeys.put(223, "shortName");
      sKeys.put(224, "shouldShowEmptyQueueOverlay");
      sKeys.put(225, "showContactUs");
      sKeys.put(226, "showDetails");
      sKeys.put(227, "showDownloadButton");
      sKeys.put(228, "showInvalidPromoCodeLabel");
      sKeys.put(229, "showLearnMore");
      sKeys.put(230, "showLoading");
      sKeys.put(231, "showLongBackupDecrement");
      sKeys.put(232, "showLongBackupIncrement");
      sKeys.put(233, "showNewsBadge");
      sKeys.put(234, "showNoNetwork");
      sKeys.put(235, "showRetry");
      sKeys.put(236, "showSubscriptionManagement");
      sKeys.put(237, "skipped");
      sKeys.put(238, "songAlbum");
      sKeys.put(239, "songArtist");
      sKeys.put(240, "songArtistAlbum");
      sKeys.put(241, "songBpm");
      sKeys.put(242, "songBpmOverride");
      sKeys.put(243, "songCount");
      sKeys.put(244, "songCountVisible");
      sKeys.put(245, "songDuration");
      sKeys.put(246, "songKeyDefault");
      sKeys.put(247, "songKeyOverride");
      sKeys.put(248, "songSubTitle");
      sKeys.put(249, "songTitle");
      sKeys.put(250, "spinnerVisibility");
      sKeys.put(251, "spotifyEnabled");
      sKeys.put(252, "spotifySearchVisible");
      sKeys.put(253, "spotifyUri");
      sKeys.put(254, "srcIcon");
      sKeys.put(255, "stagingEnabled");
      sKeys.put(256, "state");
      sKeys.put(257, "stateName");
      sKeys.put(258, "status");
      sKeys.put(259, "statusLabel");
      sKeys.put(260, "stepsLabel");
      sKeys.put(261, "subLabel");
      sKeys.put(262, "subTitle");
      sKeys.put(263, "submitLabel");
      sKeys.put(264, "subscribeMonthlyButtonLabel");
      sKeys.put(265, "subscribeYearlyButtonLabel");
      sKeys.put(266, "subscriptionCostsLabel");
      sKeys.put(267, "subtitle");
      sKeys.put(268, "supported");
      sKeys.put(269, "tag");
      sKeys.put(270, "tempName");
      sKeys.put(271, "tempoEndTransition");
      sKeys.put(272, "tempoSelected");
      sKeys.put(273, "tempoStateLabel");
      sKeys.put(274, "testSplashScreenHangup");
      sKeys.put(275, "text");
      sKeys.put(276, "textSizeDimension");
      sKeys.put(277, "theme");
      sKeys.put(278, "themeColor");
      sKeys.put(279, "timeRemaining");
      sKeys.put(280, "tints");
      sKeys.put(281, "title");
      sKeys.put(282, "titleArtistAlbum");
      sKeys.put(283, "title_string");
      sKeys.put(284, "toggleLoopingEnabledCommand");
      // Names are stored exactly as written, underscore included, so convertBrIdToString(283)
      // returns "title_string".
      sKeys.put(285, "track");
      sKeys.put(286, "trackLoading");
      sKeys.put(287, "trackUrid");
      sKeys.put(288, "transition");
      sKeys.put(289, "uploading");
      sKeys.put(290, "userIsSubscribed");
      sKeys.put(291, "versionInfo");
      sKeys.put(292, "videoVisibility");
      sKeys.put(293, "viewModel");
      sKeys.put(294, "viewPagerIsVisible");
      sKeys.put(295, "viewmodel");
      sKeys.put(296, "visible");
      sKeys.put(297, "visualState");
      sKeys.put(298, "waveformDips");
      sKeys.put(299, "waveformDrawable");
      sKeys.put(300, "waveformState");
      sKeys.put(301, "waveformViewModel");
      sKeys.put(302, "zoom");
      // 303 is the highest key, so convertBrIdToString(304) or any negative id returns null.
      sKeys.put(303, "zoomText");
    }
  }

  /**
   * Holds the tag-to-layout-key table read by getLayoutId, initialized on first access like
   * InnerBrLookup. It has 85 entries for 84 layouts because the subscription layout is listed
   * under two tags.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor, a capacity of 85 rounds up to a 128-slot table with a resize
     * threshold of 96, so the 85 puts never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(85);

    static {
      // Each key is the exact tag string that the switch methods compare against. Changing a tag
      // in one place but not the other makes getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_main_0", app.tallelor.R.layout.activity_main);
      sKeys.put("layout/activity_main_drawer_0", app.tallelor.R.layout.activity_main_drawer);
      sKeys.put("layout/dialog_artwork_0", app.tallelor.R.layout.dialog_artwork);
      sKeys.put("layout/dialog_atd_status_0", app.tallelor.R.layout.dialog_atd_status);
      sKeys.put("layout/dialog_billing_0", app.tallelor.R.layout.dialog_billing);
      sKeys.put("layout/dialog_create_demix_0", app.tallelor.R.layout.dialog_create_demix);
      sKeys.put("layout/dialog_demix_purchase_credits_0", app.tallelor.R.layout.dialog_demix_purchase_credits);
      sKeys.put("layout/dialog_general_help_0", app.tallelor.R.layout.dialog_general_help);
      sKeys.put("layout/dialog_loop_more_help_0", app.tallelor.R.layout.dialog_loop_more_help);
      sKeys.put("layout/dialog_loop_trainer_0", app.tallelor.R.layout.dialog_loop_trainer);
      sKeys.put("layout/dialog_manage_backups_0", app.tallelor.R.layout.dialog_manage_backups);
      sKeys.put("layout/dialog_mark_info_0", app.tallelor.R.layout.dialog_mark_info);
      sKeys.put("layout/dialog_mark_info_details_0", app.tallelor.R.layout.dialog_mark_info_details);
      sKeys.put("layout/dialog_missing_file_0", app.tallelor.R.layout.dialog_missing_file);
      sKeys.put("layout/dialog_my_demixes_0", app.tallelor.R.layout.dialog_my_demixes);
      sKeys.put("layout/dialog_player_menu_0", app.tallelor.R.layout.dialog_player_menu);
      sKeys.put("layout/dialog_pro_onboarding_0", app.tallelor.R.layout.dialog_pro_onboarding);
      sKeys.put("layout/dialog_project_info_0", app.tallelor.R.layout.dialog_project_info);
      sKeys.put("layout/dialog_project_info_apple_music_0", app.tallelor.R.layout.dialog_project_info_apple_music);
      sKeys.put("layout/dialog_project_info_file_0", app.tallelor.R.layout.dialog_project_info_file);
      sKeys.put("layout/dialog_project_info_spotify_0", app.tallelor.R.layout.dialog_project_info_spotify);
      sKeys.put("layout/dialog_purchase_details_0", app.tallelor.R.layout.dialog_purchase_details);
      sKeys.put("layout/dialog_region_info_details_0", app.tallelor.R.layout.dialog_region_info_details);
      sKeys.put("layout/dialog_search_0", app.tallelor.R.layout.dialog_search);
      sKeys.put("layout/dialog_skip_back_help_0", app.tallelor.R.layout.dialog_skip_back_help);
      sKeys.put("layout/dialog_skip_forward_help_0", app.tallelor.R.layout.dialog_skip_forward_help);
      sKeys.put("layout/dialog_toggle_play_0", app.tallelor.R.layout.dialog_toggle_play);
      sKeys.put("layout/fragment_apple_music_0", app.tallelor.R.layout.fragment_apple_music);
      sKeys.put("layout/fragment_apple_music_library_0", app.tallelor.R.layout.fragment_apple_music_library);
      sKeys.put("layout/fragment_apple_music_playlists_0", app.tallelor.R.layout.fragment_apple_music_playlists);
      sKeys.put("layout/fragment_browser_0", app.tallelor.R.layout.fragment_browser);
      sKeys.put("layout/fragment_browser_device_0", app.tallelor.R.layout.fragment_browser_device);
      sKeys.put("layout/fragment_browser_projects_0", app.tallelor.R.layout.fragment_browser_projects);
      sKeys.put("layout/fragment_browser_search_0", app.tallelor.R.layout.fragment_browser_search);
      sKeys.put("layout/fragment_help_0", app.tallelor.R.layout.fragment_help);
      sKeys.put("layout/fragment_help_menu_0", app.tallelor.R.layout.fragment_help_menu);
      sKeys.put("layout/fragment_mini_player_0", app.tallelor.R.layout.fragment_mini_player);
      sKeys.put("layout/fragment_on_boarding_0", app.tallelor.R.layout.fragment_on_boarding);
      sKeys.put("layout/fragment_on_boarding_slideshow_0", app.tallelor.R.layout.fragment_on_boarding_slideshow);
      sKeys.put("layout/fragment_on_boarding_video_0", app.tallelor.R.layout.fragment_on_boarding_video);
      sKeys.put("layout/fragment_player_0", app.tallelor.R.layout.fragment_player);
      sKeys.put("layout/fragment_queue_0", app.tallelor.R.layout.fragment_queue);
      sKeys.put("layout/fragment_settings_0", app.tallelor.R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_debug_0", app.tallelor.R.layout.fragment_settings_debug);
      sKeys.put("layout/fragment_spotify_0", app.tallelor.R.layout.fragment_spotify);
      sKeys.put("layout/fragment_spotify_liked_songs_0", app.tallelor.R.layout.fragment_spotify_liked_songs);
      sKeys.put("layout/fragment_spotify_playlists_0", app.tallelor.R.layout.fragment_spotify_playlists);
      sKeys.put("layout/fragment_video_0", app.tallelor.R.layout.fragment_video);
      sKeys.put("layout/layout_billing_free_0", app.tallelor.R.layout.layout_billing_free);
      sKeys.put("layout/layout_billing_initializing_0", app.tallelor.R.layout.layout_billing_initializing);
      sKeys.put("layout/layout_billing_pro_0", app.tallelor.R.layout.layout_billing_pro);
      sKeys.put("layout/layout_billing_purchase_credit_0", app.tallelor.R.layout.layout_billing_purchase_credit);
      sKeys.put("layout/layout_billing_purchase_promo_0", app.tallelor.R.layout.layout_billing_purchase_promo);
      // Both subscription tags map to the same layout key, so getLayoutId cannot tell the variants
      // apart. Only getDataBinder, which reads the tag again from the view, chooses between the
      // two Impl classes.
      sKeys.put("layout-de/layout_billing_purchase_subscription_0", app.tallelor.R.layout.layout_billing_purchase_subscription);
      sKeys.put("layout/layout_billing_purchase_subscription_0", app.tallelor.R.layout.layout_billing_purchase_subscription);
      sKeys.put("layout/layout_demix_help_0", app.tallelor.R.layout.layout_demix_help);
      sKeys.put("layout/layout_help_0", app.tallelor.R.layout.layout_help);
      sKeys.put("layout/layout_loop_trainer_fifths_0", app.tallelor.R.layout.layout_loop_trainer_fifths);
      sKeys.put("layout/layout_loop_trainer_status_0", app.tallelor.R.layout.layout_loop_trainer_status);
      sKeys.put("layout/layout_loop_trainer_tempo_0", app.tallelor.R.layout.layout_loop_trainer_tempo);
      sKeys.put("layout/layout_no_internet_0", app.tallelor.R.layout.layout_no_internet);
      sKeys.put("layout/layout_player_layers_0", app.tallelor.R.layout.layout_player_layers);
      sKeys.put("layout/layout_player_racks_0", app.tallelor.R.layout.layout_player_racks);
      sKeys.put("layout/layout_queue_0", app.tallelor.R.layout.layout_queue);
      sKeys.put("layout/layout_rack_loop_0", app.tallelor.R.layout.layout_rack_loop);
      sKeys.put("layout/layout_rack_pitch_0", app.tallelor.R.layout.layout_rack_pitch);
      sKeys.put("layout/layout_rack_status_0", app.tallelor.R.layout.layout_rack_status);
      sKeys.put("layout/layout_rack_tempo_0", app.tallelor.R.layout.layout_rack_tempo);
      sKeys.put("layout/layout_rack_test_0", app.tallelor.R.layout.layout_rack_test);
      sKeys.put("layout/layout_rack_transport_0", app.tallelor.R.layout.layout_rack_transport);
      sKeys.put("layout/layout_rack_waveform_0", app.tallelor.R.layout.layout_rack_waveform);
      sKeys.put("layout/layout_text_control_0", app.tallelor.R.layout.layout_text_control);
      sKeys.put("layout/layout_track_chooser_0", app.tallelor.R.layout.layout_track_chooser);
      sKeys.put("layout/row_item_atd_transaction_0", app.tallelor.R.layout.row_item_atd_transaction);
      sKeys.put("layout/row_item_back_button_0", app.tallelor.R.layout.row_item_back_button);
      sKeys.put("layout/row_item_category_album_0", app.tallelor.R.layout.row_item_category_album);
      sKeys.put("layout/row_item_category_artist_0", app.tallelor.R.layout.row_item_category_artist);
      sKeys.put("layout/row_item_category_folder_0", app.tallelor.R.layout.row_item_category_folder);
      sKeys.put("layout/row_item_library_song_0", app.tallelor.R.layout.row_item_library_song);
      sKeys.put("layout/row_item_loading_0", app.tallelor.R.layout.row_item_loading);
      sKeys.put("layout/row_item_no_results_0", app.tallelor.R.layout.row_item_no_results);
      sKeys.put("layout/row_item_playlist_0", app.tallelor.R.layout.row_item_playlist);
      sKeys.put("layout/row_item_project_song_0", app.tallelor.R.layout.row_item_project_song);
      sKeys.put("layout/row_item_queue_0", app.tallelor.R.layout.row_item_queue);
      // The last entry. Keys must be unique strings, because a repeated tag would overwrite the
      // earlier entry and leave the map with fewer than 85 entries, so one tag would then return 0
      // from getLayoutId.
      sKeys.put("layout/row_item_title_0", app.tallelor.R.layout.row_item_title);
    }
  }
}
