/*
 * Assigns each of 304 property names a distinct int id from 0 through 303. The names are in strict
 * ASCII order, with uppercase letters before lowercase and underscore between them, and each value
 * is one more than the one before. Other code can name a property by this number instead of by its
 * string. There are no methods and no mutable state; the only rule is that the ids stay unique and
 * contiguous. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and callers copy the number into their own class files, which means any
 * change of value needs those callers rebuilt.
 */
package app.tallelor.ui;

/**
 * Holds only constants, which are read as BR.name; nothing here is ever written after class
 * loading, and no instance is needed to use any field.
 */
public class BR {
  /**
   * Zero goes to _all because its leading underscore (ASCII 95) sorts ahead of every lowercase
   * letter (a is 97), and no name here starts with an uppercase one, so it takes the first slot.
   */
  public static final int _all = 0;
  
  /**
   * Real names start at 1, and position in ASCII order fixes each value. A name added between
   * action and active would take 2, moving active to 3 and every later id, up to zoomText, one
   * higher.
   */
  public static final int action = 1;
  
  public static final int active = 2;
  
  public static final int addMarkCommand = 3;
  
  public static final int albumName = 4;
  
  public static final int allSelected = 5;
  
  public static final int allowCancel = 6;
  
  public static final int appBarViewModel = 7;
  
  public static final int appleId = 8;
  
  /**
   * appleMusicEnabled and appleMusicSearchVisible first differ at E (69) against S (83), so the
   * enabled flag gets 9 and the search flag gets 10.
   */
  public static final int appleMusicEnabled = 9;
  
  public static final int appleMusicSearchVisible = 10;
  
  public static final int artistAlbumLabel = 11;
  
  public static final int artistName = 12;
  
  public static final int artwork = 13;
  
  public static final int artworkViewModel = 14;
  
  public static final int authenticated = 15;
  
  public static final int autoLoopingEnabled = 16;
  
  public static final int backAction = 17;
  
  public static final int backgroundUploadActive = 18;
  
  public static final int backupsUseShorterTimes = 19;
  
  public static final int badgeShowing = 20;
  
  public static final int blur = 21;
  
  public static final int borderColor = 22;
  
  public static final int borderThickness = 23;
  
  public static final int cacheWaveformData = 24;
  
  public static final int canExecute = 25;
  
  /**
   * canShortBackupDecrement sorts before canShortBackupIncrement because D (68) is less than I
   * (73), giving 26 and 27.
   */
  public static final int canShortBackupDecrement = 26;
  
  public static final int canShortBackupIncrement = 27;
  
  public static final int checked = 28;
  
  public static final int chordLabels = 29;
  
  public static final int color = 30;
  
  public static final int command = 31;
  
  public static final int complete = 32;
  
  public static final int content = 33;
  
  public static final int contextViewModel = 34;
  
  public static final int controlViewModel = 35;
  
  public static final int cornerRadius = 36;
  
  public static final int cpuSleep = 37;
  
  /**
   * createProject comes before creditsLabel because their fourth characters compare a (97) with d
   * (100), so they get 38 and 39.
   */
  public static final int createProject = 38;
  
  public static final int creditsLabel = 39;
  
  public static final int currentItem = 40;
  
  public static final int currentMarkupIcon = 41;
  
  public static final int currentMarkupTheme = 42;
  
  public static final int currentScrollMarkThemeColor = 43;
  
  public static final int currentScrollingMarkName = 44;
  
  public static final int currentSelection = 45;
  
  public static final int currentSubtitle = 46;
  
  public static final int currentTitle = 47;
  
  /**
   * Digits compare one character at a time, not as numbers, so debug15MinutesLabel gets 48 and
   * debug5MinutesLabel gets 49, because 1 (49) is less than 5 (53).
   */
  public static final int debug15MinutesLabel = 48;
  
  public static final int debug5MinutesLabel = 49;
  
  public static final int debugIsOneTimePurchase = 50;
  
  public static final int defaultLongName = 51;
  
  public static final int defaultProjectName = 52;
  
  public static final int defaultShortName = 53;
  
  public static final int demixProgress = 54;
  
  public static final int demixState = 55;
  
  public static final int deviceSleep = 56;
  
  public static final int dipsPerSecond = 57;
  
  public static final int directionCCW = 58;
  
  public static final int directionCW = 59;
  
  public static final int displayPlayButton = 60;
  
  public static final int displayProjectInfo = 61;
  
  public static final int displayTempoError = 62;
  
  public static final int downloadButtonEnabled = 63;
  
  public static final int downloadComplete = 64;
  
  public static final int downloading = 65;
  
  public static final int drawable = 66;
  
  public static final int drawableBackground = 67;
  
  public static final int drawableSlideShowId = 68;
  
  public static final int drawerController = 69;
  
  public static final int duration = 70;
  
  public static final int durationFileSize = 71;
  
  public static final int ellipsize = 72;
  
  public static final int email = 73;
  
  public static final int enabled = 74;
  
  public static final int errorVisibility = 75;
  
  public static final int expiration = 76;
  
  public static final int expired = 77;
  
  public static final int expiresSoon = 78;
  
  public static final int exportingTracks = 79;
  
  public static final int fadeLowResInTransition = 80;
  
  public static final int fifthsSelected = 81;
  
  /**
   * fileName (82) and filename (85) are separate keys with separate ids. filePath (83) and
   * fileSize (84) fall between them because uppercase P and S sort before lowercase n.
   */
  public static final int fileName = 82;
  
  public static final int filePath = 83;
  
  public static final int fileSize = 84;
  
  public static final int filename = 85;
  
  public static final int fillType = 86;
  
  public static final int folderName = 87;
  
  public static final int folderPath = 88;
  
  public static final int folderRoot = 89;
  
  public static final int forcePlayback = 90;
  
  public static final int fragmentIsVisible = 91;
  
  public static final int fullscreenArtwork = 92;
  
  public static final int hapticFeedbackOnClick = 93;
  
  public static final int hasAuthentication = 94;
  
  public static final int hasDemix = 95;
  
  public static final int hasExistingProject = 96;
  
  public static final int hasInternet = 97;
  
  public static final int hasLongBackupFolder = 98;
  
  public static final int hasLongTermBackups = 99;
  
  public static final int hasLoopingFeature = 100;
  
  public static final int hasMultiTrack = 101;
  
  public static final int hasNext = 102;
  
  public static final int hasNoSearchResults = 103;
  
  public static final int hasPrev = 104;
  
  public static final int hasProUnlocked = 105;
  
  public static final int hasProject = 106;
  
  public static final int hasSubscription = 107;
  
  /**
   * helpIsVisible (108) and helpVisible (109) are distinct ids, ordered by I (73) before V (86),
   * and one cannot stand in for the other.
   */
  public static final int helpIsVisible = 108;
  
  public static final int helpVisible = 109;
  
  public static final int highViewWaveformDrawable = 110;
  
  public static final int highViewWaveformState = 111;
  
  public static final int highlighted = 112;
  
  public static final int icon = 113;
  
  public static final int iconEnabled = 114;
  
  public static final int iconLeft = 115;
  
  public static final int iconMiddle = 116;
  
  public static final int iconRight = 117;
  
  public static final int icons = 118;
  
  public static final int imageReference = 119;
  
  public static final int internetVisibility = 120;
  
  public static final int isDragging = 121;
  
  /**
   * isHandleA gets 122 and isHighlighted gets 123 because their third characters, H and H, match
   * and a (97) then sorts before i (105).
   */
  public static final int isHandleA = 122;
  
  public static final int isHighlighted = 123;
  
  public static final int items = 124;
  
  public static final int label = 125;
  
  public static final int latestLogMessage = 126;
  
  public static final int latestLogMessageIcon = 127;
  
  public static final int latestLogMessageTint = 128;
  
  public static final int layer = 129;
  
  public static final int layersIcon = 130;
  
  public static final int learnMoreAction = 131;
  
  public static final int loading = 132;
  
  public static final int loadingCredits = 133;
  
  public static final int loadingData = 134;
  
  public static final int locked = 135;
  
  public static final int longBackupDirectory = 136;
  
  public static final int longBackupMax = 137;
  
  public static final int longName = 138;
  
  public static final int longPressAction = 139;
  
  public static final int loopTrainerHitZones = 140;
  
  public static final int loopingEnabled = 141;
  
  public static final int loopsLabel = 142;
  
  public static final int marks = 143;
  
  public static final int max = 144;
  
  public static final int maxItems = 145;
  
  public static final int message = 146;
  
  public static final int miscText = 147;
  
  /**
   * A name that is a prefix of longer ones sorts first, so mode takes 148 and modeBass through
   * modeVocals follow at 149 to 153 in order of their capital letters B, D, F, O, V.
   */
  public static final int mode = 148;
  
  public static final int modeBass = 149;
  
  public static final int modeDrums = 150;
  
  public static final int modeFull = 151;
  
  public static final int modeOther = 152;
  
  public static final int modeVocals = 153;
  
  public static final int multiSelectActive = 154;
  
  public static final int multiSelectState = 155;
  
  public static final int needsAuthorization = 156;
  
  public static final int nextMarkCommand = 157;
  
  public static final int noInternetViewModel = 158;
  
  public static final int noInternetVisibility = 159;
  
  public static final int noMarksOverlayVisible = 160;
  
  public static final int notes = 161;
  
  public static final int onDrag = 162;
  
  public static final int onPlay = 163;
  
  public static final int otpButtonLabel = 164;
  
  public static final int pauseAtEndOfSong = 165;
  
  public static final int percent = 166;
  
  public static final int playButtonVisibility = 167;
  
  public static final int playState = 168;
  
  public static final int playheadPercentage = 169;
  
  public static final int playlist = 170;
  
  public static final int position = 171;
  
  public static final int prevMarkCommand = 172;
  
  public static final int previousButtonVisibility = 173;
  
  public static final int primaryLabelCenter = 174;
  
  public static final int primaryLabelLeft = 175;
  
  public static final int primaryLabelRight = 176;
  
  public static final int proDescription = 177;
  
  public static final int progress = 178;
  
  public static final int progressButtonColorResource = 179;
  
  public static final int progressButtonImageResource = 180;
  
  public static final int progressLabel = 181;
  
  public static final int progressPercent = 182;
  
  public static final int progressStyle = 183;
  
  public static final int project = 184;
  
  public static final int projectAddedDate = 185;
  
  public static final int projectIsLoaded = 186;
  
  public static final int projectLastPlayedDate = 187;
  
  public static final int projectLoaded = 188;
  
  public static final int projectName = 189;
  
  public static final int projectNotes = 190;
  
  public static final int projectSettings = 191;
  
  public static final int promoCode = 192;
  
  public static final int purchaseLargeLabel = 193;
  
  public static final int purchaseMediumLabel = 194;
  
  public static final int purchaseSmallLabel = 195;
  
  public static final int query = 196;
  
  public static final int queueHasNextSong = 197;
  
  public static final int queueHasPreviousSong = 198;
  
  public static final int queuePosition = 199;
  
  public static final int regions = 200;
  
  public static final int remains = 201;
  
  public static final int repeat = 202;
  
  public static final int repeatLabel = 203;
  
  public static final int resource = 204;
  
  public static final int retrying = 205;
  
  public static final int saveLastPlayedPosition = 206;
  
  public static final int scaleType = 207;
  
  public static final int secondaryLabelCenter = 208;
  
  public static final int secondaryLabelLeft = 209;
  
  public static final int secondaryLabelRight = 210;
  
  public static final int sectionHighlighted = 211;
  
  public static final int sectionOverlay = 212;
  
  public static final int seekBackwardCommand = 213;
  
  /**
   * seekBackwardCommand and seekForwardCommand take 213 and 214 by B before F, just ahead of the
   * two seekLockReinforcer flags at 215 and 216.
   */
  public static final int seekForwardCommand = 214;
  
  public static final int seekLockReinforcerDelay = 215;
  
  public static final int seekLockReinforcerEnabled = 216;
  
  public static final int selectProjectsTab = 217;
  
  public static final int selected = 218;
  
  public static final int selectedRegion = 219;
  
  public static final int selection = 220;
  
  public static final int selectionHandler = 221;
  
  public static final int shortBackupMax = 222;
  
  public static final int shortName = 223;
  
  public static final int shouldShowEmptyQueueOverlay = 224;
  
  public static final int showContactUs = 225;
  
  public static final int showDetails = 226;
  
  public static final int showDownloadButton = 227;
  
  public static final int showInvalidPromoCodeLabel = 228;
  
  public static final int showLearnMore = 229;
  
  public static final int showLoading = 230;
  
  /**
   * showLongBackupDecrement (231) and showLongBackupIncrement (232) follow the same D-before-I
   * order as the short-backup pair at 26 and 27.
   */
  public static final int showLongBackupDecrement = 231;
  
  public static final int showLongBackupIncrement = 232;
  
  public static final int showNewsBadge = 233;
  
  public static final int showNoNetwork = 234;
  
  public static final int showRetry = 235;
  
  public static final int showSubscriptionManagement = 236;
  
  public static final int skipped = 237;
  
  public static final int songAlbum = 238;
  
  public static final int songArtist = 239;
  
  /**
   * songArtist (239) is a prefix of songArtistAlbum, so it sorts first and the longer name gets
   * 240.
   */
  public static final int songArtistAlbum = 240;
  
  public static final int songBpm = 241;
  
  public static final int songBpmOverride = 242;
  
  public static final int songCount = 243;
  
  public static final int songCountVisible = 244;
  
  public static final int songDuration = 245;
  
  /**
   * songKeyDefault and songKeyOverride get 246 and 247 by D (68) before O (79).
   */
  public static final int songKeyDefault = 246;
  
  public static final int songKeyOverride = 247;
  
  public static final int songSubTitle = 248;
  
  public static final int songTitle = 249;
  
  public static final int spinnerVisibility = 250;
  
  public static final int spotifyEnabled = 251;
  
  public static final int spotifySearchVisible = 252;
  
  public static final int spotifyUri = 253;
  
  public static final int srcIcon = 254;
  
  public static final int stagingEnabled = 255;
  
  public static final int state = 256;
  
  public static final int stateName = 257;
  
  public static final int status = 258;
  
  public static final int statusLabel = 259;
  
  public static final int stepsLabel = 260;
  
  /**
   * subLabel gets 261 because L (76) is less than T (84), which puts it ahead of subTitle at 262.
   */
  public static final int subLabel = 261;
  
  /**
   * subTitle (262) and subtitle (267) are distinct ids. submitLabel, the two subscribe labels and
   * subscriptionCostsLabel take 263 to 266 between them, because uppercase T (84) sorts before m
   * (109) and s (115), and both of those sort before t (116).
   */
  public static final int subTitle = 262;
  
  public static final int submitLabel = 263;
  
  public static final int subscribeMonthlyButtonLabel = 264;
  
  public static final int subscribeYearlyButtonLabel = 265;
  
  public static final int subscriptionCostsLabel = 266;
  
  public static final int subtitle = 267;
  
  public static final int supported = 268;
  
  public static final int tag = 269;
  
  public static final int tempName = 270;
  
  public static final int tempoEndTransition = 271;
  
  public static final int tempoSelected = 272;
  
  public static final int tempoStateLabel = 273;
  
  public static final int testSplashScreenHangup = 274;
  
  public static final int text = 275;
  
  public static final int textSizeDimension = 276;
  
  public static final int theme = 277;
  
  public static final int themeColor = 278;
  
  public static final int timeRemaining = 279;
  
  public static final int tints = 280;
  
  /**
   * title (281) is a prefix of the next two names and comes first. titleArtistAlbum gets 282 and
   * title_string gets 283, because A (65) is less than underscore (95).
   */
  public static final int title = 281;
  
  public static final int titleArtistAlbum = 282;
  
  public static final int title_string = 283;
  
  public static final int toggleLoopingEnabledCommand = 284;
  
  public static final int track = 285;
  
  public static final int trackLoading = 286;
  
  public static final int trackUrid = 287;
  
  public static final int transition = 288;
  
  public static final int uploading = 289;
  
  public static final int userIsSubscribed = 290;
  
  public static final int versionInfo = 291;
  
  public static final int videoVisibility = 292;
  
  /**
   * viewModel (293), viewPagerIsVisible (294) and viewmodel (295) are ordered M (77), P (80), m
   * (109). The two view model spellings are therefore different ids, two apart.
   */
  public static final int viewModel = 293;
  
  public static final int viewPagerIsVisible = 294;
  
  public static final int viewmodel = 295;
  
  public static final int visible = 296;
  
  public static final int visualState = 297;
  
  public static final int waveformDips = 298;
  
  public static final int waveformDrawable = 299;
  
  public static final int waveformState = 300;
  
  public static final int waveformViewModel = 301;
  
  /**
   * zoom precedes zoomText by the prefix rule, taking 302.
   */
  public static final int zoom = 302;
  
  /**
   * zoomText holds the top value, 303. With _all at 0 and no gaps, the ids run 0 through 303, so
   * any table indexed directly by these ids needs 304 slots.
   */
  public static final int zoomText = 303;
}
