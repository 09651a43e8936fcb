/*
 * Holds a flat table of named integer view ids that other code reads by name; nothing here runs,
 * and the only state is the class's static fields. The names are sorted by plain character order,
 * so capitals come before lower case and an underscore before lower-case letters. The values climb
 * by one from each constant to the next in that same order. ALT starts the run at 2131361792 and
 * zoom ends it at 2131362160, so the 369 constants cover 369 consecutive, distinct integers.
 */
package com.branevia.cheese;

/** Generated view id resource constants. */
public final class IdResources {
  /**
   * First and lowest value of the run; any later constant equals this number plus its zero-based
   * position, so ALT, CTRL, FUNCTION, META, SHIFT and SYM take offsets 0 to 5.
   */
  public static final int ALT = 2131361792;

  public static final int CTRL = 2131361793;

  /**
   * Since each field is static, final and set from an int literal, the compiler copies the number
   * into every class that reads it; a changed value here does not reach already compiled readers
   * until they are rebuilt.
   */
  public static final int FUNCTION = 2131361794;

  /**
   * Because the values are distinct compile-time constants, any of them can appear as a case label
   * in a switch over an int, and no two labels drawn from this class can clash.
   */
  public static final int META = 2131361795;

  public static final int SHIFT = 2131361796;

  /**
   * The six capitalised names sort ahead of all lower-case ones because capital letters come
   * earlier in character order, which is why SYM at offset 5 sits directly before
   * accessibility_action_clickable_span at offset 6.
   */
  public static final int SYM = 2131361797;

  public static final int accessibility_action_clickable_span = 2131361798;

  /**
   * The numbered custom-action names follow string order, not numeric order: after _0 and _1 come
   * _10 to _19, so _1 is 2131361800 and _10 is 2131361801.
   */
  public static final int accessibility_custom_action_0 = 2131361799;

  public static final int accessibility_custom_action_1 = 2131361800;

  public static final int accessibility_custom_action_10 = 2131361801;

  public static final int accessibility_custom_action_11 = 2131361802;

  public static final int accessibility_custom_action_12 = 2131361803;

  public static final int accessibility_custom_action_13 = 2131361804;

  public static final int accessibility_custom_action_14 = 2131361805;

  public static final int accessibility_custom_action_15 = 2131361806;

  public static final int accessibility_custom_action_16 = 2131361807;

  public static final int accessibility_custom_action_17 = 2131361808;

  public static final int accessibility_custom_action_18 = 2131361809;

  public static final int accessibility_custom_action_19 = 2131361810;

  /**
   * _2 lands after _19 (2131361810) at 2131361811, because the character 2 sorts after the 1 that
   * begins 19; adding n to the value of _0 therefore gives action n only for n of 0 or 1, since
   * 2131361799 plus 2 is _10, not _2.
   */
  public static final int accessibility_custom_action_2 = 2131361811;

  public static final int accessibility_custom_action_20 = 2131361812;

  public static final int accessibility_custom_action_21 = 2131361813;

  public static final int accessibility_custom_action_22 = 2131361814;

  public static final int accessibility_custom_action_23 = 2131361815;

  public static final int accessibility_custom_action_24 = 2131361816;

  public static final int accessibility_custom_action_25 = 2131361817;

  public static final int accessibility_custom_action_26 = 2131361818;

  public static final int accessibility_custom_action_27 = 2131361819;

  public static final int accessibility_custom_action_28 = 2131361820;

  public static final int accessibility_custom_action_29 = 2131361821;

  /**
   * _3 at 2131361822 follows _29 and comes before _30, the same string ordering repeated for the
   * thirties.
   */
  public static final int accessibility_custom_action_3 = 2131361822;

  public static final int accessibility_custom_action_30 = 2131361823;

  public static final int accessibility_custom_action_31 = 2131361824;

  /**
   * _4 to _9 fill 2131361825 to 2131361830 after _31, closing the 32 numbered actions from _0 to
   * _31.
   */
  public static final int accessibility_custom_action_4 = 2131361825;

  public static final int accessibility_custom_action_5 = 2131361826;

  public static final int accessibility_custom_action_6 = 2131361827;

  public static final int accessibility_custom_action_7 = 2131361828;

  public static final int accessibility_custom_action_8 = 2131361829;

  public static final int accessibility_custom_action_9 = 2131361830;

  /**
   * action_bar, at offset 39, begins a block where a shorter name precedes any longer name that
   * starts with it, so action_bar comes before action_bar_activity_content.
   */
  public static final int action_bar = 2131361831;

  public static final int action_bar_activity_content = 2131361832;

  public static final int action_bar_container = 2131361833;

  public static final int action_bar_root = 2131361834;

  public static final int action_bar_spinner = 2131361835;

  public static final int action_bar_subtitle = 2131361836;

  public static final int action_bar_title = 2131361837;

  public static final int action_container = 2131361838;

  public static final int action_context_bar = 2131361839;

  public static final int action_divider = 2131361840;

  public static final int action_image = 2131361841;

  public static final int action_menu_divider = 2131361842;

  public static final int action_menu_presenter = 2131361843;

  public static final int action_mode_bar = 2131361844;

  public static final int action_mode_bar_stub = 2131361845;

  public static final int action_mode_close_button = 2131361846;

  public static final int action_text = 2131361847;

  public static final int actions = 2131361848;

  public static final int activity_chooser_view_content = 2131361849;

  public static final int add = 2131361850;

  public static final int adjust_height = 2131361851;

  public static final int adjust_width = 2131361852;

  /**
   * alertTitle precedes all because the comparison stops at the third character, where e sorts
   * before l; the capital T never enters into it.
   */
  public static final int alertTitle = 2131361853;

  public static final int all = 2131361854;

  public static final int always = 2131361855;

  public static final int async = 2131361856;

  public static final int auto = 2131361857;

  /**
   * auto at 2131361857 and autoFocus at 2131361858 show the prefix rule again: the shorter name
   * gets the lower value.
   */
  public static final int autoFocus = 2131361858;

  public static final int back = 2131361859;

  public static final int background = 2131361860;

  public static final int barrier = 2131361861;

  public static final int beginning = 2131361862;

  public static final int blocking = 2131361863;

  public static final int bottom = 2131361864;

  public static final int buttonPanel = 2131361865;

  /**
   * camera, camera1 and camera2 take three consecutive values, 2131361866 to 2131361868, with the
   * bare name first and the digit suffixes in digit order.
   */
  public static final int camera = 2131361866;

  public static final int camera1 = 2131361867;

  public static final int camera2 = 2131361868;

  public static final int categories_bottom_sheet = 2131361869;

  public static final int category_emoji = 2131361870;

  public static final int category_expression = 2131361871;

  public static final int category_mime = 2131361872;

  public static final int category_mood = 2131361873;

  public static final int category_movie_tv = 2131361874;

  public static final int category_music = 2131361875;

  public static final int center = 2131361876;

  public static final int center_horizontal = 2131361877;

  public static final int center_vertical = 2131361878;

  public static final int chains = 2131361879;

  public static final int challenge = 2131361880;

  public static final int challenge_click = 2131361881;

  public static final int challenge_invisible = 2131361882;

  public static final int challenge_pager = 2131361883;

  public static final int change_camera = 2131361884;

  public static final int change_flash = 2131361885;

  public static final int change_frame = 2131361886;

  public static final int change_timer = 2131361887;

  public static final int check = 2131361888;

  public static final int checkbox = 2131361889;

  public static final int checked = 2131361890;

  public static final int chronometer = 2131361891;

  public static final int clip_horizontal = 2131361892;

  public static final int clip_vertical = 2131361893;

  public static final int cloudy = 2131361894;

  /**
   * collapseActionView sorts before color because the fourth characters differ, l before o, so it
   * takes 2131361895 and color 2131361896.
   */
  public static final int collapseActionView = 2131361895;

  public static final int color = 2131361896;

  public static final int container = 2131361897;

  public static final int content = 2131361898;

  public static final int contentPanel = 2131361899;

  public static final int coordinator = 2131361900;

  public static final int counter = 2131361901;

  public static final int custom = 2131361902;

  public static final int customPanel = 2131361903;

  /**
   * daily_challenge and daily_challenge_text sit side by side at 2131361904 and 2131361905, as do
   * kid_friendly and kid_friendly_text further on, by the prefix rule.
   */
  public static final int daily_challenge = 2131361904;

  public static final int daily_challenge_text = 2131361905;

  public static final int dark = 2131361906;

  public static final int dataBinding = 2131361907;

  public static final int daylight = 2131361908;

  public static final int decor_content_parent = 2131361909;

  public static final int default_activity_button = 2131361910;

  public static final int delete = 2131361911;

  public static final int description = 2131361912;

  public static final int design_bottom_sheet = 2131361913;

  public static final int design_menu_item_action_area = 2131361914;

  public static final int design_menu_item_action_area_stub = 2131361915;

  public static final int design_menu_item_text = 2131361916;

  public static final int design_navigation_view = 2131361917;

  public static final int deviceDefault = 2131361918;

  public static final int dialog_button = 2131361919;

  public static final int dimensions = 2131361920;

  public static final int direct = 2131361921;

  public static final int disableHome = 2131361922;

  /**
   * draw3x3, draw4x4 and drawPhi show digits sorting ahead of letters: 3 and 4 both precede P,
   * giving 2131361923, 2131361924 and 2131361925.
   */
  public static final int draw3x3 = 2131361923;

  public static final int draw4x4 = 2131361924;

  public static final int drawPhi = 2131361925;

  public static final int drop = 2131361926;

  public static final int edit_query = 2131361927;

  public static final int edit_text = 2131361928;

  public static final int effects = 2131361929;

  public static final int end = 2131361930;

  public static final int enterAlways = 2131361931;

  public static final int enterAlwaysCollapsed = 2131361932;

  public static final int exitUntilCollapsed = 2131361933;

  public static final int expand_activities_button = 2131361934;

  public static final int expanded_menu = 2131361935;

  public static final int exposureCorrection = 2131361936;

  /**
   * Because values follow name order with no gaps, a name inserted between two others could keep
   * that pattern only if all later values rose by one.
   */
  public static final int fill = 2131361937;

  public static final int fill_horizontal = 2131361938;

  public static final int fill_vertical = 2131361939;

  public static final int filled = 2131361940;

  public static final int filterControl1 = 2131361941;

  public static final int filterControl2 = 2131361942;

  public static final int fixed = 2131361943;

  public static final int fluorescent = 2131361944;

  public static final int focusMarkerContainer = 2131361945;

  public static final int focusMarkerFill = 2131361946;

  public static final int forever = 2131361947;

  /**
   * frame and frame_1 to frame_6 run from 2131361948 to 2131361954; frames_bottom_sheet follows at
   * 2131361955 because the underscore after frame sorts before the letter s.
   */
  public static final int frame = 2131361948;

  public static final int frame_1 = 2131361949;

  public static final int frame_2 = 2131361950;

  public static final int frame_3 = 2131361951;

  public static final int frame_4 = 2131361952;

  public static final int frame_5 = 2131361953;

  public static final int frame_6 = 2131361954;

  public static final int frames_bottom_sheet = 2131361955;

  public static final int frames_indicator = 2131361956;

  public static final int frames_pager = 2131361957;

  public static final int front = 2131361958;

  public static final int ghost_view = 2131361959;

  public static final int glSurface = 2131361960;

  public static final int gl_surface_view = 2131361961;

  public static final int glide_custom_view_target_tag = 2131361962;

  public static final int gone = 2131361963;

  public static final int grid = 2131361964;

  public static final int group_divider = 2131361965;

  public static final int groups = 2131361966;

  /**
   * The guideline_ names order by their tails center, end and start, giving 2131361967, 2131361968
   * and 2131361969.
   */
  public static final int guideline_center = 2131361967;

  public static final int guideline_end = 2131361968;

  public static final int guideline_start = 2131361969;

  /**
   * h263 and h264 differ only in their last digit, so they sit next to each other at 2131361970
   * and 2131361971.
   */
  public static final int h263 = 2131361970;

  public static final int h264 = 2131361971;

  public static final int header = 2131361972;

  public static final int hint = 2131361973;

  public static final int home = 2131361974;

  public static final int homeAsUp = 2131361975;

  public static final int horizontal = 2131361976;

  public static final int icon = 2131361977;

  public static final int icon_group = 2131361978;

  public static final int icon_only = 2131361979;

  public static final int ifRoom = 2131361980;

  public static final int image = 2131361981;

  public static final int incandescent = 2131361982;

  public static final int info = 2131361983;

  public static final int invisible = 2131361984;

  public static final int italic = 2131361985;

  public static final int item_touch_helper_previous_elevation = 2131361986;

  public static final int kid_friendly = 2131361987;

  public static final int kid_friendly_text = 2131361988;

  public static final int labeled = 2131361989;

  public static final int largeLabel = 2131361990;

  public static final int left = 2131361991;

  public static final int light = 2131361992;

  public static final int line1 = 2131361993;

  public static final int line3 = 2131361994;

  public static final int listMode = 2131361995;

  public static final int list_item = 2131361996;

  public static final int logo = 2131361997;

  public static final int masked = 2131361998;

  public static final int message = 2131361999;

  public static final int middle = 2131362000;

  public static final int mini = 2131362001;

  public static final int mono = 2131362002;

  public static final int mtrl_child_content_container = 2131362003;

  public static final int mtrl_internal_children_alpha_tag = 2131362004;

  public static final int multiply = 2131362005;

  public static final int navigation_header_container = 2131362006;

  public static final int never = 2131362007;

  public static final int next = 2131362008;

  /**
   * no_polaroid and no_thanks come before none because the underscore sorts before the letter n,
   * even though none is the shorter word; the three take 2131362009 to 2131362011.
   */
  public static final int no_polaroid = 2131362009;

  public static final int no_thanks = 2131362010;

  public static final int none = 2131362011;

  public static final int normal = 2131362012;

  public static final int notification_background = 2131362013;

  public static final int notification_main_column = 2131362014;

  public static final int notification_main_column_container = 2131362015;

  public static final int off = 2131362016;

  public static final int ok = 2131362017;

  public static final int on = 2131362018;

  /**
   * onAttachStateChangeListener and onDateChanged sort after on because on is their prefix, and A
   * before D keeps them in that order; the three take 2131362018 to 2131362020.
   */
  public static final int onAttachStateChangeListener = 2131362019;

  public static final int onDateChanged = 2131362020;

  public static final int open_categories = 2131362021;

  public static final int open_library = 2131362022;

  public static final int outline = 2131362023;

  public static final int packed = 2131362024;

  public static final int pager = 2131362025;

  public static final int parallax = 2131362026;

  public static final int parent = 2131362027;

  public static final int parentPanel = 2131362028;

  public static final int parent_matrix = 2131362029;

  public static final int percent = 2131362030;

  /**
   * permissions_required precedes permissions_text because r sorts before t.
   */
  public static final int permissions_required = 2131362031;

  public static final int permissions_text = 2131362032;

  public static final int photo = 2131362033;

  public static final int picture = 2131362034;

  public static final int pin = 2131362035;

  public static final int polaroid = 2131362036;

  public static final int prev = 2131362037;

  public static final int price = 2131362038;

  public static final int progress = 2131362039;

  public static final int progress_circular = 2131362040;

  public static final int progress_horizontal = 2131362041;

  public static final int radio = 2131362042;

  public static final int rating = 2131362043;

  public static final int ratio = 2131362044;

  public static final int right = 2131362045;

  public static final int right_icon = 2131362046;

  public static final int right_side = 2131362047;

  /**
   * save_image_matrix is the 257th constant: 2131362048 minus the first value 2131361792 leaves an
   * offset of 256, and any value here can be placed the same way by subtracting ALT's value.
   */
  public static final int save_image_matrix = 2131362048;

  public static final int save_non_transition_alpha = 2131362049;

  public static final int save_scale_type = 2131362050;

  public static final int scale = 2131362051;

  public static final int scale_down = 2131362052;

  public static final int screen = 2131362053;

  public static final int scroll = 2131362054;

  public static final int scrollIndicatorDown = 2131362055;

  public static final int scrollIndicatorUp = 2131362056;

  public static final int scrollView = 2131362057;

  public static final int scrollable = 2131362058;

  /**
   * The search_ group spans 2131362059 to 2131362068, ten values ordered by the word after
   * search_.
   */
  public static final int search_badge = 2131362059;

  public static final int search_bar = 2131362060;

  public static final int search_button = 2131362061;

  public static final int search_close_btn = 2131362062;

  public static final int search_edit_frame = 2131362063;

  public static final int search_go_btn = 2131362064;

  public static final int search_mag_icon = 2131362065;

  public static final int search_plate = 2131362066;

  public static final int search_src_text = 2131362067;

  public static final int search_voice_btn = 2131362068;

  public static final int select_dialog_listview = 2131362069;

  public static final int selected = 2131362070;

  public static final int selection_info = 2131362071;

  public static final int selector = 2131362072;

  public static final int share = 2131362073;

  public static final int shortcut = 2131362074;

  public static final int showCustom = 2131362075;

  public static final int showHome = 2131362076;

  public static final int showTitle = 2131362077;

  public static final int show_logo = 2131362078;

  public static final int sign_out = 2131362079;

  public static final int slide = 2131362080;

  public static final int smallLabel = 2131362081;

  public static final int snackbar_action = 2131362082;

  public static final int snackbar_text = 2131362083;

  public static final int snap = 2131362084;

  public static final int snapMargins = 2131362085;

  public static final int spacer = 2131362086;

  public static final int split_action_bar = 2131362087;

  public static final int spread = 2131362088;

  public static final int spread_inside = 2131362089;

  /**
   * src comes before src_atop, src_in and src_over, whose tails sort by their first letters a, i
   * and o; the four run from 2131362090 to 2131362093.
   */
  public static final int src = 2131362090;

  public static final int src_atop = 2131362091;

  public static final int src_in = 2131362092;

  public static final int src_over = 2131362093;

  public static final int standard = 2131362094;

  public static final int start = 2131362095;

  public static final int stereo = 2131362096;

  public static final int stretch = 2131362097;

  public static final int submenuarrow = 2131362098;

  public static final int submit_area = 2131362099;

  public static final int subscribe = 2131362100;

  public static final int subscriptions = 2131362101;

  public static final int surface = 2131362102;

  public static final int surface_view = 2131362103;

  public static final int surface_view_root = 2131362104;

  public static final int swap = 2131362105;

  public static final int swipe_gallery = 2131362106;

  public static final int swipe_gallery_background = 2131362107;

  public static final int tabMode = 2131362108;

  /**
   * The eight tag_ names run from 2131362109 to 2131362116 in string order, with the four
   * tag_accessibility_ entries first because a precedes s, t and u.
   */
  public static final int tag_accessibility_actions = 2131362109;

  public static final int tag_accessibility_clickable_spans = 2131362110;

  public static final int tag_accessibility_heading = 2131362111;

  public static final int tag_accessibility_pane_title = 2131362112;

  public static final int tag_screen_reader_focusable = 2131362113;

  public static final int tag_transition_group = 2131362114;

  public static final int tag_unhandled_key_event_manager = 2131362115;

  public static final int tag_unhandled_key_listeners = 2131362116;

  /**
   * takePicture sorts ahead of take_photo since capital P (code 80) comes before the underscore
   * (code 95), giving 2131362117 and 2131362118.
   */
  public static final int takePicture = 2131362117;

  public static final int take_photo = 2131362118;

  public static final int text = 2131362119;

  public static final int text2 = 2131362120;

  /**
   * After text and text2, the text-prefixed names order as capital S and W, then the underscore of
   * text_input_password_toggle, then the lower-case i of textinput_counter, matching character
   * codes 83, 87, 95 and 105.
   */
  public static final int textSpacerNoButtons = 2131362121;

  public static final int textSpacerNoTitle = 2131362122;

  public static final int textStart = 2131362123;

  public static final int textWatcher = 2131362124;

  public static final int text_input_password_toggle = 2131362125;

  public static final int textinput_counter = 2131362126;

  public static final int textinput_error = 2131362127;

  public static final int textinput_helper_text = 2131362128;

  public static final int texture = 2131362129;

  public static final int texture_view = 2131362130;

  public static final int thinWorm = 2131362131;

  public static final int time = 2131362132;

  public static final int title = 2131362133;

  public static final int titleDividerNoCustom = 2131362134;

  public static final int title_template = 2131362135;

  public static final int top = 2131362136;

  public static final int topPanel = 2131362137;

  public static final int torch = 2131362138;

  public static final int touch_outside = 2131362139;

  /**
   * The five transition_ names take 2131362140 to 2131362144, their tails current, layout,
   * position, scene and transform deciding the order.
   */
  public static final int transition_current_scene = 2131362140;

  public static final int transition_layout_save = 2131362141;

  public static final int transition_position = 2131362142;

  public static final int transition_scene_layoutid_cache = 2131362143;

  public static final int transition_transform = 2131362144;

  public static final int unchecked = 2131362145;

  public static final int uniform = 2131362146;

  public static final int unlabeled = 2131362147;

  public static final int up = 2131362148;

  public static final int upgrade = 2131362149;

  public static final int useLogo = 2131362150;

  public static final int vertical = 2131362151;

  public static final int video = 2131362152;

  public static final int view_offset_helper = 2131362153;

  public static final int visible = 2131362154;

  public static final int wide = 2131362155;

  public static final int withText = 2131362156;

  public static final int worm = 2131362157;

  public static final int wrap = 2131362158;

  /**
   * wrap at 2131362158 precedes wrap_content at 2131362159 by the prefix rule.
   */
  public static final int wrap_content = 2131362159;

  /**
   * zoom ends the run at 2131362160, 368 more than ALT, which with ALT counted gives 369 constants
   * and no value repeated.
   */
  public static final int zoom = 2131362160;
}
