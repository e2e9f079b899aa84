/*
 * Holds a flat table of named int identifiers, one public static final int per name, with no
 * methods and no state beyond these constants. Other code reads a value as R$id.name and compares
 * it with, or passes it where, an identifier is expected. Each field has a constant initializer,
 * so it is a compile-time constant: javac copies the number into every class that reads it, and a
 * value changed here reaches those classes only after they are recompiled too. The list runs in
 * character-code order of the names, so uppercase names come before lowercase ones, and the values
 * rise as the list goes down, with gaps between some neighbours.
 */
package com.velvodex.facecompare2019.collagemaker2;

/**
 * Final with a private constructor, so the type only groups constants: it cannot be subclassed or
 * instantiated, and every member is read statically. Java forbids two fields with the same name,
 * so a second entry with an existing name stops the build rather than shadowing the first.
 */
public final class R$id {
  /**
   * The uppercase names open the list because 'B' through 'T' have lower character codes than any
   * lowercase letter. BOTTOM_END at 2131361793 is the lowest value in the table, and TOP_START at
   * 2131361819 still sits below accelerate at 2131361824.
   */
  public static final int BOTTOM_END = 2131361793;
  
  public static final int BOTTOM_START = 2131361794;
  
  public static final int NO_DEBUG = 2131361807;
  
  public static final int SHOW_ALL = 2131361814;
  
  public static final int SHOW_PATH = 2131361815;
  
  public static final int SHOW_PROGRESS = 2131361816;
  
  public static final int TOP_END = 2131361818;
  
  public static final int TOP_START = 2131361819;
  
  public static final int accelerate = 2131361824;
  
  public static final int accessibility_action_clickable_span = 2131361825;
  
  /**
   * The thirty-two accessibility_custom_action entries are numbered by text order of the name, not
   * by the numeric suffix. accessibility_custom_action_1 is 2131361827, but
   * accessibility_custom_action_2 is 2131361838, eleven higher, because _10 through _19 take the
   * ten values in between. So the value for action N cannot be computed as _0 plus N; read each
   * one by name.
   */
  public static final int accessibility_custom_action_0 = 2131361826;
  
  public static final int accessibility_custom_action_1 = 2131361827;
  
  public static final int accessibility_custom_action_10 = 2131361828;
  
  public static final int accessibility_custom_action_11 = 2131361829;
  
  public static final int accessibility_custom_action_12 = 2131361830;
  
  public static final int accessibility_custom_action_13 = 2131361831;
  
  public static final int accessibility_custom_action_14 = 2131361832;
  
  public static final int accessibility_custom_action_15 = 2131361833;
  
  public static final int accessibility_custom_action_16 = 2131361834;
  
  public static final int accessibility_custom_action_17 = 2131361835;
  
  public static final int accessibility_custom_action_18 = 2131361836;
  
  public static final int accessibility_custom_action_19 = 2131361837;
  
  public static final int accessibility_custom_action_2 = 2131361838;
  
  public static final int accessibility_custom_action_20 = 2131361839;
  
  public static final int accessibility_custom_action_21 = 2131361840;
  
  public static final int accessibility_custom_action_22 = 2131361841;
  
  public static final int accessibility_custom_action_23 = 2131361842;
  
  public static final int accessibility_custom_action_24 = 2131361843;
  
  public static final int accessibility_custom_action_25 = 2131361844;
  
  public static final int accessibility_custom_action_26 = 2131361845;
  
  public static final int accessibility_custom_action_27 = 2131361846;
  
  public static final int accessibility_custom_action_28 = 2131361847;
  
  public static final int accessibility_custom_action_29 = 2131361848;
  
  public static final int accessibility_custom_action_3 = 2131361849;
  
  public static final int accessibility_custom_action_30 = 2131361850;
  
  public static final int accessibility_custom_action_31 = 2131361851;
  
  public static final int accessibility_custom_action_4 = 2131361852;
  
  public static final int accessibility_custom_action_5 = 2131361853;
  
  public static final int accessibility_custom_action_6 = 2131361854;
  
  public static final int accessibility_custom_action_7 = 2131361855;
  
  public static final int accessibility_custom_action_8 = 2131361856;
  
  public static final int accessibility_custom_action_9 = 2131361857;
  
  /**
   * Neighbouring values are not always one apart. action0 is 2131361858 while the next entry,
   * action_bar, is 2131361862, so three values between them are not used by any name here. No
   * value should be derived by adding an offset to another constant.
   */
  public static final int action0 = 2131361858;
  
  public static final int action_bar = 2131361862;
  
  public static final int action_bar_activity_content = 2131361863;
  
  public static final int action_bar_container = 2131361864;
  
  public static final int action_bar_root = 2131361865;
  
  public static final int action_bar_spinner = 2131361866;
  
  public static final int action_bar_subtitle = 2131361867;
  
  public static final int action_bar_title = 2131361868;
  
  public static final int action_container = 2131361870;
  
  public static final int action_context_bar = 2131361871;
  
  public static final int action_divider = 2131361872;
  
  public static final int action_image = 2131361873;
  
  public static final int action_menu_divider = 2131361874;
  
  public static final int action_menu_presenter = 2131361875;
  
  public static final int action_mode_bar = 2131361876;
  
  public static final int action_mode_bar_stub = 2131361877;
  
  public static final int action_mode_close_button = 2131361878;
  
  public static final int action_text = 2131361882;
  
  public static final int actions = 2131361883;
  
  public static final int activity_chooser_view_content = 2131361884;
  
  public static final int activitylayout = 2131361886;
  
  public static final int ad = 2131361887;
  
  public static final int ad_choices_container = 2131361894;
  
  public static final int ad_notification_view = 2131361901;
  
  public static final int ad_unit = 2131361907;
  
  public static final int add = 2131361910;
  
  /**
   * addNewSticker comes before add_btn because 'N' has a lower character code than '_'. Its value,
   * 2131361911, is one below addNewText and three below add_btn at 2131361914, which matches that
   * order.
   */
  public static final int addNewSticker = 2131361911;
  
  public static final int addNewText = 2131361912;
  
  public static final int add_btn = 2131361914;
  
  public static final int add_text_edit_text = 2131361917;
  
  public static final int add_text_toolbar = 2131361918;
  
  public static final int adjustControl = 2131361919;
  
  public static final int adjustLayout = 2131361920;
  
  public static final int adjustLevel = 2131361921;
  
  public static final int adjust_height = 2131361922;
  
  public static final int adjust_width = 2131361923;
  
  public static final int admob_banner = 2131361925;
  
  public static final int admob_banner_container = 2131361926;
  
  public static final int admob_native_container = 2131361927;
  
  public static final int adplaceholder = 2131361928;
  
  public static final int adplaceholder_center = 2131361929;
  
  public static final int adplaceholder_center_container = 2131361930;
  
  public static final int adplaceholder_container = 2131361931;
  
  public static final int adplaceholder_top = 2131361932;
  
  public static final int adplaceholder_top_container = 2131361933;
  
  public static final int ads = 2131361934;
  
  public static final int adsContainer = 2131361935;
  
  public static final int alertTitle = 2131361941;
  
  public static final int aligned = 2131361942;
  
  public static final int always = 2131361944;
  
  public static final int animateToEnd = 2131361956;
  
  public static final int animateToStart = 2131361957;
  
  public static final int app = 2131361960;
  
  public static final int app_icon = 2131361967;
  
  public static final int app_name = 2131361969;
  
  public static final int arrowBackgroundColor = 2131361972;
  
  public static final int arrowBackgroundColorDown = 2131361973;
  
  public static final int arrow_color = 2131361974;
  
  public static final int arrow_color_down = 2131361975;
  
  public static final int arrow_text_texture = 2131361976;
  
  public static final int asConfigured = 2131361977;
  
  public static final int aspect_ratio_preview = 2131361978;
  
  public static final int async = 2131361979;
  
  public static final int auto = 2131361980;
  
  public static final int autoComplete = 2131361981;
  
  public static final int autoCompleteToEnd = 2131361982;
  
  public static final int autoCompleteToStart = 2131361983;
  
  public static final int automatic = 2131361987;
  
  public static final int background = 2131361988;
  
  public static final int backgroundBorderRadius = 2131361989;
  
  public static final int backgroundColorCarousel = 2131361990;
  
  public static final int backgroundFullScreen = 2131361991;
  
  public static final int backgroundHeight = 2131361992;
  
  public static final int backgroundList = 2131361993;
  
  public static final int backgroundTransparent = 2131361995;
  
  public static final int backgroundView = 2131361996;
  
  public static final int backgroundWidth = 2131361997;
  
  public static final int bannerContainer = 2131361998;
  
  public static final int baseline = 2131362003;
  
  public static final int beginning = 2131362005;
  
  public static final int bevel = 2131362006;
  
  public static final int blocking = 2131362009;
  
  public static final int blurNumber = 2131362010;
  
  public static final int blurView = 2131362011;
  
  public static final int boobs = 2131362015;
  
  public static final int border = 2131362016;
  
  public static final int bottom = 2131362017;
  
  public static final int bottomBanner = 2131362018;
  
  public static final int bottomItemIcon = 2131362020;
  
  public static final int bottom_container = 2131362022;
  
  public static final int bounce = 2131362023;
  
  public static final int browser_actions_header_text = 2131362024;
  
  public static final int browser_actions_menu_item_icon = 2131362025;
  
  public static final int browser_actions_menu_item_text = 2131362026;
  
  public static final int browser_actions_menu_items = 2131362027;
  
  public static final int browser_actions_menu_view = 2131362028;
  
  public static final int brushIntensity = 2131362029;
  
  public static final int brushLayout = 2131362030;
  
  public static final int brushMenu = 2131362031;
  
  public static final int brushSize = 2131362032;
  
  public static final int brush_blur = 2131362033;
  
  public static final int brush_magic = 2131362034;
  
  public static final int btnBackShare = 2131362038;
  
  public static final int btnCamera = 2131362041;
  
  public static final int btnCancel = 2131362042;
  
  public static final int btnCollage = 2131362045;
  
  public static final int btnDelete = 2131362046;
  
  public static final int btnDone = 2131362047;
  
  public static final int btnEdit = 2131362049;
  
  public static final int btnFacebook = 2131362050;
  
  public static final int btnGmail = 2131362053;
  
  public static final int btnInstagram = 2131362054;
  
  public static final int btnMessenger = 2131362056;
  
  public static final int btnShareMore = 2131362063;
  
  public static final int btnSort = 2131362064;
  
  public static final int btnStore = 2131362065;
  
  public static final int btnTwitter = 2131362066;
  
  public static final int btnWallpaper = 2131362068;
  
  public static final int btnWhatsApp = 2131362069;
  
  public static final int btn_new = 2131362070;
  
  public static final int btn_next = 2131362071;
  
  public static final int butt = 2131362073;
  
  public static final int buttonPanel = 2131362074;
  
  public static final int cancel_action = 2131362079;
  
  public static final int cancel_button = 2131362080;
  
  public static final int carouselBackgroundColor = 2131362082;
  
  public static final int center = 2131362084;
  
  public static final int centerCrop = 2131362085;
  
  public static final int centerInside = 2131362086;
  
  public static final int chain = 2131362089;
  
  public static final int changeAlign = 2131362091;
  
  public static final int changeBackgroundLayout = 2131362092;
  
  public static final int changeColor = 2131362094;
  
  public static final int changeColorLayout = 2131362095;
  
  public static final int changeFont = 2131362096;
  
  public static final int changeLayoutLayout = 2131362097;
  
  public static final int change_border = 2131362098;
  
  public static final int change_font_layout = 2131362099;
  
  public static final int checkbox = 2131362101;
  
  public static final int checked = 2131362102;
  
  public static final int chip = 2131362103;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group run as one unbroken block from 2131362103 to
   * 2131362107. chip1 is chip plus one only because of how these names sort and fall, not by any
   * rule the class enforces.
   */
  public static final int chip1 = 2131362104;
  
  public static final int chip2 = 2131362105;
  
  public static final int chip3 = 2131362106;
  
  public static final int chip_group = 2131362107;
  
  public static final int chronometer = 2131362108;
  
  public static final int circle = 2131362109;
  
  public static final int circle_square = 2131362110;
  
  public static final int clear_text = 2131362112;
  
  public static final int click = 2131362113;
  
  public static final int close = 2131362116;
  
  public static final int collage = 2131362121;
  
  public static final int collapseActionView = 2131362122;
  
  public static final int color = 2131362123;
  
  public static final int colorCarousel = 2131362124;
  
  public static final int colorList = 2131362125;
  
  public static final int colorSlider = 2131362126;
  
  public static final int colorView = 2131362127;
  
  public static final int compare = 2131362129;
  
  public static final int compareAdjust = 2131362130;
  
  public static final int compareFilter = 2131362131;
  
  public static final int compareOverlay = 2131362132;
  
  public static final int confirmToolbar = 2131362133;
  
  public static final int confirm_button = 2131362134;
  
  public static final int container = 2131362138;
  
  public static final int content = 2131362139;
  
  public static final int contentPanel = 2131362140;
  
  public static final int control = 2131362141;
  
  public static final int coordinator = 2131362142;
  
  public static final int cos = 2131362143;
  
  public static final int crop_view = 2131362146;
  
  public static final int cta = 2131362147;
  
  public static final int cta_parent = 2131362148;
  
  public static final int custom = 2131362149;
  
  public static final int customPanel = 2131362150;
  
  public static final int cut = 2131362151;
  
  public static final int dark = 2131362152;
  
  public static final int date_picker_actions = 2131362153;
  
  public static final int decelerate = 2131362154;
  
  public static final int decelerateAndComplete = 2131362155;
  
  public static final int decor_content_parent = 2131362156;
  
  public static final int default_activity_button = 2131362158;
  
  public static final int deltaRelative = 2131362159;
  
  public static final int desc = 2131362161;
  
  public static final int design_bottom_sheet = 2131362162;
  
  public static final int design_menu_item_action_area = 2131362163;
  
  public static final int design_menu_item_action_area_stub = 2131362164;
  
  public static final int design_menu_item_text = 2131362165;
  
  public static final int design_navigation_view = 2131362166;
  
  public static final int dialogRating = 2131362168;
  
  public static final int dialogTitle = 2131362169;
  
  public static final int dialog_button = 2131362170;
  
  public static final int dialog_subtitle = 2131362171;
  
  public static final int directIcon = 2131362174;
  
  public static final int disableHome = 2131362175;
  
  public static final int dismiss = 2131362178;
  
  public static final int dontShowAgain = 2131362179;
  
  public static final int dot = 2131362180;
  
  public static final int dragDown = 2131362181;
  
  public static final int dragEnd = 2131362182;
  
  public static final int dragLeft = 2131362183;
  
  public static final int dragRight = 2131362184;
  
  public static final int dragStart = 2131362185;
  
  public static final int dragUp = 2131362186;
  
  public static final int draw = 2131362187;
  
  public static final int drawLayout = 2131362188;
  
  public static final int dropdown_menu = 2131362189;
  
  public static final int easeIn = 2131362190;
  
  public static final int easeInOut = 2131362191;
  
  public static final int easeOut = 2131362192;
  
  public static final int editFunction = 2131362194;
  
  public static final int edit_query = 2131362195;
  
  public static final int end = 2131362202;
  
  public static final int end_padder = 2131362203;
  
  public static final int erase = 2131362206;
  
  public static final int eraseSize = 2131362207;
  
  public static final int exitEditMode = 2131362210;
  
  public static final int expand_activities_button = 2131362212;
  
  public static final int expanded_menu = 2131362213;
  
  public static final int face = 2131362214;
  
  public static final int fade = 2131362215;
  
  public static final int fb_banner = 2131362216;
  
  public static final int fb_native_container = 2131362217;
  
  public static final int feedback = 2131362218;
  
  public static final int fill = 2131362219;
  
  public static final int filled = 2131362222;
  
  public static final int filterControl = 2131362223;
  
  public static final int filterIntensity = 2131362224;
  
  public static final int filterLayout = 2131362225;
  
  public static final int filter_chip = 2131362226;
  
  public static final int fit_image = 2131362228;
  
  public static final int fixed = 2131362229;
  
  public static final int fixed_ratio_list = 2131362230;
  
  public static final int flip = 2131362231;
  
  public static final int floating = 2131362232;
  
  public static final int folder = 2131362235;
  
  public static final int font_item = 2131362238;
  
  public static final int fonts = 2131362239;
  
  public static final int forever = 2131362240;
  
  public static final int frameLayout = 2131362242;
  
  public static final int frameTextTextureSlider = 2131362243;
  
  public static final int free = 2131362244;
  
  public static final int frmBorder = 2131362248;
  
  public static final int function = 2131362249;
  
  public static final int ghost_view = 2131362256;
  
  public static final int ghost_view_holder = 2131362257;
  
  public static final int give_five_stars = 2131362258;
  
  public static final int glide_custom_view_target_tag = 2131362259;
  
  public static final int gone = 2131362260;
  
  public static final int gridViewAlbum = 2131362263;
  
  public static final int gridViewListAlbum = 2131362264;
  
  public static final int group_divider = 2131362265;
  
  public static final int guideline = 2131362268;
  
  public static final int guideline_bottom_bar = 2131362270;
  
  public static final int h_flip = 2131362271;
  
  public static final int handler = 2131362272;
  
  public static final int hardware = 2131362273;
  
  public static final int header = 2131362274;
  
  public static final int header_dialog = 2131362275;
  
  public static final int highlightBackgroundColor = 2131362277;
  
  public static final int highlightColor = 2131362278;
  
  public static final int highlightTextTexture = 2131362279;
  
  public static final int home = 2131362280;
  
  public static final int homeAsUp = 2131362281;
  
  public static final int honorRequest = 2131362282;
  
  public static final int horizontalScrollView = 2131362284;
  
  public static final int ic_border = 2131362285;
  
  public static final int ic_padding = 2131362286;
  
  public static final int icon = 2131362287;
  
  public static final int iconNext = 2131362288;
  
  public static final int icon_album = 2131362289;
  
  public static final int icon_frame = 2131362290;
  
  public static final int icon_group = 2131362291;
  
  public static final int icon_only = 2131362292;
  
  public static final int ifRoom = 2131362293;
  
  public static final int ignore = 2131362294;
  
  public static final int ignoreRequest = 2131362295;
  
  public static final int image = 2131362296;
  
  public static final int imageItem = 2131362298;
  
  public static final int imgClose = 2131362303;
  
  public static final int imgCloseAdjust = 2131362304;
  
  public static final int imgCloseBackground = 2131362305;
  
  public static final int imgCloseBrush = 2131362306;
  
  public static final int imgCloseFilter = 2131362307;
  
  public static final int imgCloseLayout = 2131362308;
  
  public static final int imgCloseOverlay = 2131362309;
  
  public static final int imgCloseSticker = 2131362310;
  
  public static final int imgCloseText = 2131362311;
  
  public static final int imgFilterView = 2131362312;
  
  public static final int imgPhotoEditorClose = 2131362314;
  
  public static final int imgPhotoEditorImage = 2131362315;
  
  public static final int imgSave = 2131362316;
  
  public static final int imgSaveAdjust = 2131362317;
  
  public static final int imgSaveBackground = 2131362318;
  
  public static final int imgSaveBrush = 2131362319;
  
  public static final int imgSaveFilter = 2131362320;
  
  public static final int imgSaveLayout = 2131362321;
  
  public static final int imgSaveOverlay = 2131362322;
  
  public static final int imgSaveSticker = 2131362323;
  
  public static final int imgSaveText = 2131362324;
  
  public static final int imgToolIcon = 2131362326;
  
  public static final int imgView = 2131362327;
  
  public static final int img_final_card = 2131362328;
  
  public static final int img_final_container = 2131362329;
  
  public static final int info = 2131362331;
  
  public static final int instagramPadding = 2131362332;
  
  public static final int instagramPhoto = 2131362333;
  
  public static final int intensitySmooth = 2131362334;
  
  public static final int intensityTwoDirection = 2131362335;
  
  public static final int invisible = 2131362336;
  
  public static final int italic = 2131362342;
  
  public static final int item_touch_helper_previous_elevation = 2131362343;
  
  public static final int iv_dir_cover = 2131362345;
  
  public static final int iv_pager = 2131362346;
  
  public static final int iv_photo = 2131362347;
  
  public static final int jumpToEnd = 2131362348;
  
  public static final int jumpToStart = 2131362349;
  
  public static final int keyResizeContainer = 2131362350;
  
  public static final int labeled = 2131362351;
  
  public static final int largeLabel = 2131362352;
  
  public static final int layout = 2131362353;
  
  public static final int layoutBackground = 2131362355;
  
  public static final int layoutBottom = 2131362356;
  
  public static final int layoutControl = 2131362358;
  
  public static final int layoutListItemSelect = 2131362361;
  
  public static final int layoutPreview = 2131362363;
  
  public static final int layoutRoot = 2131362364;
  
  public static final int layoutSplash = 2131362366;
  
  public static final int left = 2131362370;
  
  public static final int light = 2131362371;
  
  /**
   * line1 and line3 hold back-to-back values, 2131362372 and 2131362373, so the digit in a name
   * says nothing about spacing between values.
   */
  public static final int line1 = 2131362372;
  
  public static final int line3 = 2131362373;
  
  public static final int linear = 2131362374;
  
  public static final int listMode = 2131362375;
  
  public static final int list_item = 2131362377;
  
  public static final int loading = 2131362379;
  
  public static final int loadingView = 2131362380;
  
  public static final int logo = 2131362382;
  
  public static final int lottie = 2131362383;
  
  public static final int lottie_layer_name = 2131362385;
  
  public static final int lstFunction = 2131362386;
  
  /**
   * mRootLayout sorts after lstFunction and before magicBrush because uppercase 'R' has a lower
   * code than 'a'. Its value 2131362387 sits between theirs, 2131362386 and 2131362388.
   */
  public static final int mRootLayout = 2131362387;
  
  public static final int magicBrush = 2131362388;
  
  public static final int magicLayout = 2131362389;
  
  public static final int mainActivity = 2131362391;
  
  public static final int masked = 2131362393;
  
  public static final int media_actions = 2131362417;
  
  public static final int media_controller_compat_view_tag = 2131362418;
  
  public static final int media_view = 2131362419;
  
  public static final int message = 2131362422;
  
  public static final int middle = 2131362425;
  
  public static final int mini = 2131362426;
  
  public static final int miter = 2131362427;
  
  public static final int month_grid = 2131362429;
  
  public static final int month_navigation_bar = 2131362430;
  
  public static final int month_navigation_fragment_toggle = 2131362431;
  
  public static final int month_navigation_next = 2131362432;
  
  public static final int month_navigation_previous = 2131362433;
  
  public static final int month_title = 2131362434;
  
  public static final int moreApp = 2131362435;
  
  public static final int mosaicLayout = 2131362436;
  
  public static final int mosaicSize = 2131362437;
  
  public static final int mosaicView = 2131362438;
  
  public static final int motion_base = 2131362439;
  
  public static final int mtrl_calendar_day_selector_frame = 2131362440;
  
  public static final int mtrl_calendar_days_of_week = 2131362441;
  
  public static final int mtrl_calendar_frame = 2131362442;
  
  public static final int mtrl_calendar_main_pane = 2131362443;
  
  public static final int mtrl_calendar_months = 2131362444;
  
  public static final int mtrl_calendar_selection_frame = 2131362445;
  
  public static final int mtrl_calendar_text_input_frame = 2131362446;
  
  public static final int mtrl_calendar_year_selector_frame = 2131362447;
  
  public static final int mtrl_card_checked_layer_id = 2131362448;
  
  public static final int mtrl_child_content_container = 2131362449;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362450;
  
  public static final int mtrl_motion_snapshot_view = 2131362451;
  
  public static final int mtrl_picker_fullscreen = 2131362452;
  
  public static final int mtrl_picker_header = 2131362453;
  
  public static final int mtrl_picker_header_selection_text = 2131362454;
  
  public static final int mtrl_picker_header_title_and_selection = 2131362455;
  
  public static final int mtrl_picker_header_toggle = 2131362456;
  
  public static final int mtrl_picker_text_input_date = 2131362457;
  
  public static final int mtrl_picker_text_input_range_end = 2131362458;
  
  public static final int mtrl_picker_text_input_range_start = 2131362459;
  
  public static final int mtrl_picker_title_text = 2131362460;
  
  public static final int multiply = 2131362461;
  
  public static final int name_album = 2131362463;
  
  public static final int nativeContainer = 2131362464;
  
  public static final int native_ad_view = 2131362465;
  
  public static final int navigation_header_container = 2131362472;
  
  public static final int never = 2131362480;
  
  public static final int none = 2131362484;
  
  public static final int normal = 2131362485;
  
  public static final int not_show = 2131362486;
  
  public static final int notification_background = 2131362487;
  
  public static final int notification_main_column = 2131362488;
  
  public static final int notification_main_column_container = 2131362489;
  
  public static final int number_counter = 2131362490;
  
  public static final int off = 2131362491;
  
  public static final int on = 2131362492;
  
  public static final int outline = 2131362498;
  
  public static final int oval = 2131362499;
  
  public static final int overlayControl = 2131362503;
  
  public static final int overlayIntensity = 2131362504;
  
  public static final int overlayLayout = 2131362505;
  
  public static final int packed = 2131362506;
  
  public static final int paddingInsta = 2131362507;
  
  public static final int parallax = 2131362509;
  
  public static final int parent = 2131362510;
  
  public static final int parentPanel = 2131362511;
  
  public static final int parentRelative = 2131362512;
  
  public static final int parent_matrix = 2131362513;
  
  public static final int password_toggle = 2131362514;
  
  public static final int path = 2131362515;
  
  public static final int pathRelative = 2131362516;
  
  public static final int path_album = 2131362517;
  
  public static final int percent = 2131362519;
  
  public static final int photoEditorView = 2131362520;
  
  public static final int photoPagerFragment = 2131362521;
  
  public static final int pieceDoneButton = 2131362523;
  
  public static final int pin = 2131362524;
  
  public static final int pinch = 2131362525;
  
  public static final int play = 2131362528;
  
  public static final int position = 2131362529;
  
  public static final int postLayout = 2131362530;
  
  public static final int preview = 2131362531;
  
  public static final int previewEffectText = 2131362532;
  
  public static final int primary = 2131362534;
  
  public static final int privacy = 2131362536;
  
  public static final int privacy_policy = 2131362539;
  
  public static final int progress_circular = 2131362544;
  
  public static final int progress_horizontal = 2131362545;
  
  public static final int progressshape = 2131362546;
  
  public static final int promote_msg = 2131362547;
  
  public static final int puzzle = 2131362548;
  
  public static final int puzzleList = 2131362549;
  
  public static final int puzzle_layout = 2131362550;
  
  public static final int puzzle_view = 2131362551;
  
  public static final int radianList = 2131362552;
  
  public static final int radio = 2131362553;
  
  public static final int radioLayout = 2131362554;
  
  public static final int rate_icon = 2131362555;
  
  public static final int rate_later = 2131362556;
  
  public static final int rate_us = 2131362557;
  
  public static final int ratingBar = 2131362558;
  
  public static final int ratio = 2131362559;
  
  public static final int ratioLayout = 2131362560;
  
  /**
   * The four ratio entries follow text order, 16_9, 3_4, 4_3, 9_16, taking 2131362561 to
   * 2131362564. Code that maps a selected ratio back to a shape has to compare against these
   * names, since their values do not rise with the size of the ratio.
   */
  public static final int ratio_16_9 = 2131362561;
  
  public static final int ratio_3_4 = 2131362562;
  
  public static final int ratio_4_3 = 2131362563;
  
  public static final int ratio_9_16 = 2131362564;
  
  public static final int rectangle = 2131362565;
  
  public static final int rectangles = 2131362569;
  
  public static final int recycler_tab_layout = 2131362572;
  
  public static final int recycler_view = 2131362573;
  
  public static final int redo = 2131362574;
  
  public static final int relativeLayout = 2131362575;
  
  public static final int remove_ads = 2131362576;
  
  public static final int reset = 2131362577;
  
  public static final int resetWaist = 2131362578;
  
  public static final int restart = 2131362579;
  
  public static final int reverse = 2131362581;
  
  public static final int reverseSawtooth = 2131362582;
  
  public static final int right = 2131362583;
  
  public static final int right_icon = 2131362585;
  
  public static final int right_side = 2131362586;
  
  public static final int rootView = 2131362588;
  
  public static final int root_layout = 2131362589;
  
  public static final int rotate = 2131362590;
  
  public static final int round = 2131362594;
  
  public static final int rounded = 2131362595;
  
  public static final int row_first = 2131362596;
  
  public static final int row_index_key = 2131362597;
  
  public static final int rv = 2131362599;
  
  public static final int rvAdjustView = 2131362600;
  
  public static final int rvColorBush = 2131362601;
  
  public static final int rvConstraintTools = 2131362602;
  
  public static final int rvFilterView = 2131362603;
  
  public static final int rvMagicBush = 2131362604;
  
  public static final int rvMosaic = 2131362605;
  
  public static final int rvOverlayView = 2131362606;
  
  public static final int rvPieceControl = 2131362607;
  
  public static final int rvSplashView = 2131362608;
  
  public static final int rv_background = 2131362609;
  
  public static final int rv_colors = 2131362610;
  
  public static final int rv_photos = 2131362611;
  
  public static final int save = 2131362612;
  
  public static final int saveChange = 2131362614;
  
  public static final int saveControl = 2131362615;
  
  public static final int save_non_transition_alpha = 2131362616;
  
  public static final int save_overlay_view = 2131362617;
  
  public static final int sawtooth = 2131362618;
  
  public static final int sbTextSize = 2131362620;
  
  public static final int scale = 2131362621;
  
  public static final int scaleRatingBar = 2131362622;
  
  public static final int screen = 2131362623;
  
  public static final int scrollIndicatorDown = 2131362625;
  
  public static final int scrollIndicatorUp = 2131362626;
  
  public static final int scrollView = 2131362627;
  
  public static final int scrollable = 2131362628;
  
  public static final int search_badge = 2131362633;
  
  public static final int search_bar = 2131362634;
  
  public static final int search_button = 2131362635;
  
  public static final int search_close_btn = 2131362636;
  
  public static final int search_edit_frame = 2131362637;
  
  public static final int search_go_btn = 2131362638;
  
  public static final int search_mag_icon = 2131362639;
  
  public static final int search_plate = 2131362640;
  
  public static final int search_src_text = 2131362641;
  
  public static final int search_voice_btn = 2131362642;
  
  public static final int seat = 2131362643;
  
  public static final int secondary = 2131362644;
  
  public static final int seekbar = 2131362645;
  
  public static final int seekbar_value = 2131362646;
  
  public static final int select_dialog_listview = 2131362649;
  
  public static final int selected = 2131362650;
  
  public static final int separate = 2131362651;
  
  public static final int setting = 2131362652;
  
  public static final int shadows = 2131362654;
  
  public static final int shape = 2131362655;
  
  public static final int share = 2131362656;
  
  public static final int shareLayout = 2131362658;
  
  public static final int share_app = 2131362659;
  
  public static final int share_friend = 2131362660;
  
  public static final int shortcut = 2131362661;
  
  public static final int showCustom = 2131362663;
  
  public static final int showHome = 2131362664;
  
  public static final int showKeyboard = 2131362665;
  
  public static final int showTitle = 2131362666;
  
  public static final int show_always = 2131362667;
  
  public static final int show_on_touch = 2131362668;
  
  public static final int sin = 2131362670;
  
  public static final int sk_border = 2131362671;
  
  public static final int sk_border_radius = 2131362672;
  
  public static final int slide = 2131362674;
  
  public static final int smallLabel = 2131362675;
  
  public static final int snackbar_action = 2131362676;
  
  public static final int snackbar_text = 2131362677;
  
  public static final int software = 2131362680;
  
  public static final int spacer = 2131362681;
  
  public static final int spinner = 2131362682;
  
  public static final int splash = 2131362688;
  
  public static final int splashView = 2131362689;
  
  public static final int spline = 2131362690;
  
  public static final int split_action_bar = 2131362691;
  
  public static final int spread = 2131362692;
  
  public static final int spread_inside = 2131362693;
  
  public static final int spring_dot = 2131362694;
  
  public static final int square = 2131362695;
  
  public static final int squareView = 2131362696;
  
  public static final int src_atop = 2131362697;
  
  public static final int src_in = 2131362698;
  
  public static final int src_over = 2131362699;
  
  public static final int standard = 2131362700;
  
  /**
   * star_1 through star_5 fill 2131362701 to 2131362705 with no gaps, so here star_k equals star_1
   * plus k minus 1. The accessibility_custom_action block shows that such a pattern breaks once
   * suffixes reach two digits, so compare against the named fields rather than doing arithmetic.
   */
  public static final int star_1 = 2131362701;
  
  public static final int star_2 = 2131362702;
  
  public static final int star_3 = 2131362703;
  
  public static final int star_4 = 2131362704;
  
  public static final int star_5 = 2131362705;
  
  /**
   * Because every field is a compile-time constant, names such as start, end, top and bottom can
   * be used directly as case labels in a switch over an int. javac rejects a switch in which two
   * labels have the same value.
   */
  public static final int start = 2131362706;
  
  public static final int startHorizontal = 2131362707;
  
  public static final int startVertical = 2131362708;
  
  public static final int start_icon = 2131362709;
  
  public static final int staticLayout = 2131362710;
  
  public static final int staticPostLayout = 2131362711;
  
  public static final int status_bar_latest_event_content = 2131362713;
  
  public static final int stickerAlpha = 2131362714;
  
  public static final int stickerControl = 2131362715;
  
  public static final int stickerLayout = 2131362716;
  
  public static final int sticker_viewpaper = 2131362719;
  
  public static final int sticker_wrapper = 2131362720;
  
  public static final int stop = 2131362721;
  
  public static final int stretch = 2131362722;
  
  public static final int stroke = 2131362723;
  
  public static final int submenuarrow = 2131362724;
  
  public static final int submit_area = 2131362725;
  
  public static final int subtract_btn = 2131362726;
  
  public static final int switchBackgroundTexture = 2131362729;
  
  public static final int switchWidget = 2131362730;
  
  public static final int tabMode = 2131362731;
  
  public static final int tag_accessibility_actions = 2131362732;
  
  public static final int tag_accessibility_clickable_spans = 2131362733;
  
  public static final int tag_accessibility_heading = 2131362734;
  
  public static final int tag_accessibility_pane_title = 2131362735;
  
  public static final int tag_screen_reader_focusable = 2131362736;
  
  public static final int tag_transition_group = 2131362737;
  
  public static final int tag_unhandled_key_event_manager = 2131362738;
  
  public static final int tag_unhandled_key_listeners = 2131362739;
  
  public static final int takePhoto = 2131362740;
  
  public static final int tertiary = 2131362741;
  
  public static final int test_checkbox_android_button_tint = 2131362742;
  
  public static final int test_checkbox_app_button_tint = 2131362743;
  
  public static final int test_radiobutton_android_button_tint = 2131362744;
  
  public static final int test_radiobutton_app_button_tint = 2131362745;
  
  public static final int text = 2131362746;
  
  public static final int text2 = 2131362747;
  
  public static final int textControl = 2131362748;
  
  public static final int textSpacerNoButtons = 2131362751;
  
  public static final int textSpacerNoTitle = 2131362752;
  
  public static final int textTextureSlider = 2131362754;
  
  public static final int textTransparent = 2131362755;
  
  public static final int textView = 2131362756;
  
  public static final int text_input_end_icon = 2131362760;
  
  public static final int text_input_start_icon = 2131362761;
  
  public static final int textinput_counter = 2131362762;
  
  public static final int textinput_error = 2131362763;
  
  public static final int textinput_helper_text = 2131362764;
  
  public static final int textinput_placeholder = 2131362765;
  
  public static final int textinput_prefix_text = 2131362766;
  
  public static final int textinput_suffix_text = 2131362767;
  
  public static final int third_line = 2131362768;
  
  public static final int time = 2131362769;
  
  public static final int title = 2131362770;
  
  public static final int titleDividerNoCustom = 2131362772;
  
  public static final int title_template = 2131362773;
  
  public static final int toolBarShare = 2131362775;
  
  public static final int tool_name = 2131362776;
  
  public static final int toolbar = 2131362777;
  
  public static final int toolsScrollableIndicator = 2131362778;
  
  public static final int top = 2131362779;
  
  public static final int topBanner = 2131362780;
  
  public static final int topPanel = 2131362783;
  
  public static final int top_container = 2131362785;
  
  public static final int top_parent = 2131362786;
  
  public static final int touch_outside = 2131362787;
  
  public static final int transition_current_scene = 2131362790;
  
  public static final int transition_layout_save = 2131362791;
  
  public static final int transition_position = 2131362792;
  
  public static final int transition_scene_layoutid_cache = 2131362793;
  
  public static final int transition_transform = 2131362794;
  
  public static final int triangle = 2131362795;
  
  public static final int tvBoobs = 2131362796;
  
  public static final int tvFace = 2131362797;
  
  public static final int tvPhotoEditorText = 2131362798;
  
  public static final int tvSeat = 2131362799;
  
  public static final int tvWaist = 2131362800;
  
  public static final int tv_blur = 2131362801;
  
  public static final int tv_change_border = 2131362802;
  
  public static final int tv_change_layout = 2131362803;
  
  public static final int tv_change_ratio = 2131362804;
  
  public static final int tv_color = 2131362805;
  
  public static final int tv_dir_count = 2131362806;
  
  public static final int tv_dir_name = 2131362807;
  
  public static final int tv_later = 2131362809;
  
  public static final int tv_radian = 2131362812;
  
  public static final int tv_submit = 2131362813;
  
  public static final int txtCurrentTool = 2131362818;
  
  public static final int txtFilterName = 2131362819;
  
  public static final int txtTool = 2131362828;
  
  public static final int txtTotalImage = 2131362829;
  
  public static final int txt_vp_item_list = 2131362835;
  
  public static final int unchecked = 2131362837;
  
  public static final int undo = 2131362838;
  
  public static final int uniform = 2131362839;
  
  public static final int unlabeled = 2131362840;
  
  public static final int up = 2131362841;
  
  public static final int useLogo = 2131362842;
  
  public static final int v_flip = 2131362843;
  
  public static final int v_selected = 2131362844;
  
  public static final int view_offset_helper = 2131362847;
  
  public static final int view_pager = 2131362848;
  
  public static final int visible = 2131362851;
  
  public static final int vp_photos = 2131362853;
  
  public static final int waist = 2131362854;
  
  public static final int wide = 2131362858;
  
  public static final int withText = 2131362859;
  
  public static final int withinBounds = 2131362860;
  
  public static final int worm_dot = 2131362861;
  
  public static final int worm_dots_indicator = 2131362862;
  
  public static final int wrap = 2131362863;
  
  public static final int wrapAdjust = 2131362864;
  
  public static final int wrapBoobs = 2131362865;
  
  public static final int wrapFace = 2131362866;
  
  public static final int wrapFilterItem = 2131362867;
  
  public static final int wrapHip = 2131362868;
  
  public static final int wrapInstagram = 2131362869;
  
  public static final int wrapPuzzleView = 2131362870;
  
  public static final int wrapSquareView = 2131362871;
  
  public static final int wrapStickerList = 2131362872;
  
  public static final int wrapTool = 2131362873;
  
  public static final int wrapWaist = 2131362874;
  
  /**
   * wrap_content follows wrapWaist because '_' has a higher code than 'W', and it precedes
   * wrap_folder, wrap_photo_view and wrapper_font_item in that order. Their values step from
   * 2131362875 to 2131362878.
   */
  public static final int wrap_content = 2131362875;
  
  public static final int wrap_folder = 2131362876;
  
  public static final int wrap_photo_view = 2131362877;
  
  public static final int wrapper_font_item = 2131362878;
  
  public static final int wrapper_ntb_horizontal = 2131362879;
  
  /**
   * zero_corner_chip at 2131362880 is the highest value in the table and closes the list, as 'z'
   * sorts last among the first letters of the names.
   */
  public static final int zero_corner_chip = 2131362880;
  
  /**
   * Private and empty, so no R$id object can be created from outside the class, and none is
   * created inside it.
   */
  private R$id() {}
}
