package com.normero.yuanqu;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int defaultColor = 2130968950;

    public static int rating = 2130969614;

    public static int selectedColor = 2130969648;

    public static int starCount = 2130969768;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int black3 = 2131099682;

    public static int black9 = 2131099683;

    public static int black98 = 2131099684;

    public static int blue = 2131099685;

    public static int buy_button = 2131099694;

    public static int center_gray = 2131099699;

    public static int comic_chart_text = 2131099700;

    public static int golden = 2131099756;

    public static int golden2 = 2131099757;

    public static int gray_white = 2131099758;

    public static int green = 2131099759;

    public static int grey = 2131099760;

    public static int grey7 = 2131099761;

    public static int hot_bg = 2131099764;

    public static int hot_text = 2131099765;

    public static int item_bg = 2131099766;

    public static int item_detaile_text = 2131099767;

    public static int item_label_text = 2131099768;

    public static int label_bg = 2131099804;

    public static int light_gray = 2131099805;

    public static int main = 2131100219;

    public static int orange = 2131100434;

    public static int pay_button = 2131100435;

    public static int picture_score = 2131100436;

    public static int pink = 2131100437;

    public static int prompt = 2131100446;

    public static int prompt_bg = 2131100447;

    public static int purple_200 = 2131100448;

    public static int purple_500 = 2131100449;

    public static int purple_700 = 2131100450;

    public static int ranking_blue = 2131100451;

    public static int red = 2131100456;

    public static int selection = 2131100463;

    public static int star_color = 2131100464;

    public static int star_select_color = 2131100465;

    public static int teal_200 = 2131100472;

    public static int teal_700 = 2131100473;

    public static int transparent = 2131100476;

    public static int vip_text = 2131100485;

    public static int white = 2131100486;

    public static int yellow = 2131100487;
  }

  public static final class dimen {
    private dimen() {}

    public static int dp_100 = 2131165328;
  }

  public static final class drawable {
    private drawable() {}

    public static int back = 2131230841;

    public static int bg_change_password = 2131230925;

    public static int bg_change_password_button = 2131230926;

    public static int bg_comic_congtent_shadow = 2131230927;

    public static int bg_comic_content = 2131230928;

    public static int bg_comic_content_button = 2131230929;

    public static int bg_comic_content_catalogue = 2131230930;

    public static int bg_comic_content_item = 2131230931;

    public static int bg_comic_content_label = 2131230932;

    public static int bg_comic_content_page = 2131230933;

    public static int bg_comic_search1 = 2131230934;

    public static int bg_comic_search2 = 2131230935;

    public static int bg_game_button = 2131230936;

    public static int bg_game_time_label = 2131230937;

    public static int bg_golden = 2131230938;

    public static int bg_hot_label = 2131230939;

    public static int bg_label2_home = 2131230940;

    public static int bg_label_item = 2131230941;

    public static int bg_label_select = 2131230942;

    public static int bg_loading = 2131230943;

    public static int bg_mine_piece = 2131230944;

    public static int bg_mine_vip = 2131230945;

    public static int bg_note = 2131230946;

    public static int bg_novel_details_button = 2131230947;

    public static int bg_novel_label = 2131230948;

    public static int bg_novel_menu = 2131230949;

    public static int bg_novel_reading_button = 2131230950;

    public static int bg_pay_button = 2131230951;

    public static int bg_picture_button = 2131230952;

    public static int bg_picture_detail_score = 2131230953;

    public static int bg_picture_details_down = 2131230954;

    public static int bg_picture_details_label = 2131230955;

    public static int bg_picture_list = 2131230956;

    public static int bg_picture_search = 2131230957;

    public static int bg_ranking_padding1 = 2131230958;

    public static int bg_ranking_padding2 = 2131230959;

    public static int bg_search = 2131230960;

    public static int bg_video_black_button = 2131230961;

    public static int bg_video_chapter = 2131230962;

    public static int bg_video_header = 2131230963;

    public static int bg_video_select_false = 2131230964;

    public static int bg_video_select_true = 2131230965;

    public static int bg_videocollect_button = 2131230966;

    public static int bg_vip_buy_button = 2131230967;

    public static int bg_vip_price = 2131230968;

    public static int bg_vip_price_false = 2131230969;

    public static int bg_vip_prompt_button = 2131230970;

    public static int color_novel_txt_rb = 2131230979;

    public static int color_toptext_rb = 2131230980;

    public static int color_txt_rb = 2131230981;

    public static int error_bg = 2131230991;

    public static int game_home_bg1 = 2131231071;

    public static int game_home_bg2 = 2131231072;

    public static int gradient_text = 2131231075;

    public static int ic_catalogue = 2131231077;

    public static int ic_collect_false = 2131231080;

    public static int ic_collect_true = 2131231081;

    public static int ic_down = 2131231082;

    public static int ic_empty = 2131231084;

    public static int ic_hi = 2131231085;

    public static int ic_loading = 2131231087;

    public static int ic_moon = 2131231091;

    public static int ic_novel_catalogue = 2131231096;

    public static int ic_novel_set = 2131231097;

    public static int ic_sun = 2131231100;

    public static int ic_up = 2131231101;

    public static int img = 2131231102;

    public static int img1 = 2131231103;

    public static int img2 = 2131231104;

    public static int img3 = 2131231105;

    public static int label_novel_grey = 2131231351;

    public static int label_novel_orange = 2131231352;

    public static int label_vip_price = 2131231353;

    public static int loading = 2131231357;

    public static int login_img = 2131231358;

    public static int pay_vip_prompt = 2131231431;

    public static int play = 2131231432;

    public static int progressbar_h = 2131231433;

    public static int rating_style = 2131231434;

    public static int renqi = 2131231435;

    public static int search = 2131231436;

    public static int user_head = 2131231538;

    public static int w1 = 2131231539;

    public static int w2 = 2131231540;
  }

  public static final class id {
    private id() {}

    public static int about = 2131361815;

    public static int about_us = 2131361816;

    public static int ads = 2131361873;

    public static int adsView = 2131361874;

    public static int againpassword = 2131361875;

    public static int againpassword_ll = 2131361876;

    public static int all = 2131361879;

    public static int author = 2131361886;

    public static int back = 2131361891;

    public static int banner = 2131361892;

    public static int banner_img = 2131361895;

    public static int bg = 2131361901;

    public static int bg_img = 2131361902;

    public static int bind_phone = 2131361903;

    public static int blacks = 2131361904;

    public static int book1 = 2131361907;

    public static int book2 = 2131361908;

    public static int book3 = 2131361909;

    public static int book4 = 2131361910;

    public static int book5 = 2131361911;

    public static int book6 = 2131361912;

    public static int books = 2131361913;

    public static int bottonView = 2131361915;

    public static int boy = 2131361917;

    public static int boy_img = 2131361918;

    public static int button = 2131361920;

    public static int cancel = 2131361924;

    public static int catalogue = 2131361928;

    public static int catalogue_bt = 2131361929;

    public static int catalogue_close = 2131361930;

    public static int catalogue_hide = 2131361931;

    public static int catalogue_img = 2131361932;

    public static int catalogue_title = 2131361933;

    public static int catalogue_tv = 2131361934;

    public static int change = 2131361942;

    public static int changepassword = 2131361943;

    public static int chapter = 2131361944;

    public static int chapterLayout = 2131361945;

    public static int classicsFooter = 2131361950;

    public static int classicsHeader = 2131361951;

    public static int classification = 2131361952;

    public static int clear = 2131361953;

    public static int click = 2131361955;

    public static int clip = 2131361956;

    public static int clip1 = 2131361957;

    public static int close = 2131361961;

    public static int code = 2131361962;

    public static int code_et = 2131361963;

    public static int collect = 2131361965;

    public static int collect_img = 2131361966;

    public static int collect_num = 2131361967;

    public static int collect_tv = 2131361968;

    public static int collection = 2131361969;

    public static int comicRecyclerView = 2131361972;

    public static int comic_ic = 2131361973;

    public static int comic_label1 = 2131361974;

    public static int comic_label2 = 2131361975;

    public static int comic_label3 = 2131361976;

    public static int comic_label4 = 2131361977;

    public static int comic_ll = 2131361978;

    public static int comic_vip = 2131361979;

    public static int comment = 2131361980;

    public static int consumption = 2131361984;

    public static int contact = 2131361985;

    public static int content = 2131361987;

    public static int copyright = 2131361994;

    public static int customer = 2131362000;

    public static int dec = 2131362004;

    public static int delete = 2131362009;

    public static int details = 2131362018;

    public static int details_bt = 2131362019;

    public static int detile = 2131362020;

    public static int detile1 = 2131362021;

    public static int detile2 = 2131362022;

    public static int detile3 = 2131362023;

    public static int detile4 = 2131362024;

    public static int detile5 = 2131362025;

    public static int detile6 = 2131362026;

    public static int edit = 2131362052;

    public static int end = 2131362056;

    public static int falsifyFooter = 2131362114;

    public static int falsifyHeader = 2131362115;

    public static int fast_play = 2131362116;

    public static int flex = 2131362131;

    public static int flip = 2131362134;

    public static int fold = 2131362136;

    public static int footView = 2131362137;

    public static int fragment_rl = 2131362140;

    public static int frame = 2131362141;

    public static int fresh = 2131362142;

    public static int game = 2131362144;

    public static int game_text = 2131362145;

    public static int getCode = 2131362146;

    public static int girl = 2131362149;

    public static int girl_img = 2131362150;

    public static int hide = 2131362158;

    public static int hide1 = 2131362159;

    public static int hide2 = 2131362160;

    public static int hide3 = 2131362161;

    public static int history = 2131362163;

    public static int horizontals = 2131362168;

    public static int hot = 2131362169;

    public static int hotLayout = 2131362170;

    public static int ic_game = 2131362171;

    public static int icon = 2131362172;

    public static int icon_search = 2131362174;

    public static int img = 2131362179;

    public static int img1 = 2131362180;

    public static int img2 = 2131362181;

    public static int img3 = 2131362182;

    public static int img4 = 2131362183;

    public static int img5 = 2131362184;

    public static int img6 = 2131362185;

    public static int include1 = 2131362186;

    public static int include2 = 2131362187;

    public static int include3 = 2131362188;

    public static int include4 = 2131362189;

    public static int include5 = 2131362190;

    public static int include6 = 2131362191;

    public static int info = 2131362193;

    public static int instalments = 2131362194;

    public static int introduction = 2131362195;

    public static int item1 = 2131362199;

    public static int item2 = 2131362200;

    public static int label = 2131362868;

    public static int labelView = 2131362869;

    public static int label_ll = 2131362870;

    public static int last = 2131362872;

    public static int layer = 2131362873;

    public static int like = 2131362879;

    public static int likeRecyclerView = 2131362880;

    public static int linearLayout1 = 2131362885;

    public static int linearLayout11 = 2131362886;

    public static int linearLayout12 = 2131362887;

    public static int linearLayout2 = 2131362888;

    public static int linearLayout3 = 2131362889;

    public static int linearLayout4 = 2131362890;

    public static int linearLayout5 = 2131362891;

    public static int linearLayout6 = 2131362892;

    public static int logout = 2131362899;

    public static int maskLayer = 2131362903;

    public static int menu = 2131362929;

    public static int menuRecyclerView = 2131362930;

    public static int mine_ic = 2131362934;

    public static int mine_ll = 2131362935;

    public static int mode_bt = 2131362937;

    public static int mode_img = 2131362938;

    public static int mode_tv = 2131362939;

    public static int more = 2131362947;

    public static int more1 = 2131362948;

    public static int more2 = 2131362949;

    public static int name = 2131362975;

    public static int nestedScroll = 2131362983;

    public static int nestedScrollView = 2131362984;

    public static int new_ = 2131362986;

    public static int newpassword = 2131362987;

    public static int newpassword_ll = 2131362988;

    public static int next = 2131362989;

    public static int novel_ic = 2131362998;

    public static int novel_img1 = 2131362999;

    public static int novel_img2 = 2131363000;

    public static int novel_ll = 2131363001;

    public static int novel_next = 2131363002;

    public static int novel_up = 2131363003;

    public static int number = 2131363005;

    public static int official = 2131363007;

    public static int open = 2131363010;

    public static int order = 2131363025;

    public static int originalPrice = 2131363026;

    public static int padding11 = 2131363030;

    public static int padding12 = 2131363031;

    public static int padding21 = 2131363032;

    public static int padding22 = 2131363033;

    public static int padding31 = 2131363034;

    public static int padding32 = 2131363035;

    public static int password = 2131363041;

    public static int password_ll = 2131363042;

    public static int pay = 2131363046;

    public static int phone = 2131363050;

    public static int picture_ic = 2131363051;

    public static int picture_ll = 2131363052;

    public static int play = 2131363054;

    public static int previous = 2131363058;

    public static int price = 2131363059;

    public static int price_tv = 2131363060;

    public static int privacy_policy = 2131363061;

    public static int progressBar = 2131363064;

    public static int rank = 2131363069;

    public static int ranking = 2131363070;

    public static int ranking_all = 2131363071;

    public static int rating = 2131363072;

    public static int rbBig = 2131363074;

    public static int rbMedium = 2131363075;

    public static int rbSmall = 2131363076;

    public static int rb_comic = 2131363077;

    public static int rb_mine = 2131363078;

    public static int rb_novel = 2131363079;

    public static int rb_picture = 2131363080;

    public static int rb_video = 2131363081;

    public static int read_bg = 2131363082;

    public static int readhistory = 2131363083;

    public static int reading = 2131363084;

    public static int recommend = 2131363085;

    public static int recommendRecyclerView = 2131363086;

    public static int recyclerView = 2131363088;

    public static int recyclerViewCatalogue = 2131363089;

    public static int recyclerViewTime = 2131363090;

    public static int refreshLayout = 2131363091;

    public static int retrieve_password = 2131363093;

    public static int retro = 2131363094;

    public static int reward = 2131363096;

    public static int reward_num = 2131363097;

    public static int rg1 = 2131363098;

    public static int rg2 = 2131363099;

    public static int rg3 = 2131363100;

    public static int ri_bt = 2131363101;

    public static int rl = 2131363106;

    public static int rootView = 2131363108;

    public static int search = 2131363129;

    public static int search_bt = 2131363132;

    public static int search_et = 2131363136;

    public static int search_rl = 2131363140;

    public static int seekBar = 2131363143;

    public static int select = 2131363144;

    public static int select_all = 2131363145;

    public static int select_all_tv = 2131363146;

    public static int selections = 2131363150;

    public static int selections_ll = 2131363151;

    public static int separator = 2131363152;

    public static int set = 2131363154;

    public static int set_bt = 2131363155;

    public static int share = 2131363156;

    public static int sort1 = 2131363236;

    public static int sort2 = 2131363237;

    public static int special_note = 2131363243;

    public static int status = 2131363270;

    public static int sure = 2131363276;

    public static int tabLayout = 2131363281;

    public static int tags = 2131363298;

    public static int task = 2131363299;

    public static int text = 2131363300;

    public static int textView = 2131363307;

    public static int textView_hide = 2131363308;

    public static int ticket_num = 2131363319;

    public static int time = 2131363320;

    public static int title = 2131363321;

    public static int title1 = 2131363322;

    public static int title2 = 2131363323;

    public static int title3 = 2131363324;

    public static int title4 = 2131363325;

    public static int title5 = 2131363326;

    public static int title6 = 2131363327;

    public static int titleView = 2131363329;

    public static int title_ll = 2131363331;

    public static int title_tv = 2131363333;

    public static int toggle = 2131363390;

    public static int top = 2131363391;

    public static int topVIP = 2131363393;

    public static int totle = 2131363394;

    public static int txtNum = 2131363426;

    public static int txtNums = 2131363427;

    public static int unbind_phone = 2131363482;

    public static int updata = 2131363487;

    public static int user = 2131363489;

    public static int userName = 2131363490;

    public static int user_agreement = 2131363491;

    public static int verticals = 2131363493;

    public static int videoList = 2131363494;

    public static int videoView = 2131363495;

    public static int video_ic = 2131363498;

    public static int video_ll = 2131363499;

    public static int video_vip = 2131363500;

    public static int view1 = 2131363501;

    public static int view2 = 2131363502;

    public static int view3 = 2131363503;

    public static int viewPager = 2131363504;

    public static int vip = 2131363512;

    public static int vipLabel = 2131363513;

    public static int vip_bt = 2131363514;

    public static int webView = 2131363517;

    public static int whites = 2131363519;

    public static int yue_bt = 2131363526;

    public static int zong_bt = 2131363527;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about_us = 2131558428;

    public static int activity_change_password = 2131558429;

    public static int activity_collect = 2131558430;

    public static int activity_comic_class = 2131558431;

    public static int activity_comic_content = 2131558432;

    public static int activity_comic_details = 2131558433;

    public static int activity_comic_ranking = 2131558434;

    public static int activity_comic_search = 2131558435;

    public static int activity_consumption = 2131558436;

    public static int activity_error = 2131558437;

    public static int activity_game_detais = 2131558438;

    public static int activity_loading = 2131558439;

    public static int activity_login = 2131558440;

    public static int activity_main = 2131558441;

    public static int activity_main1 = 2131558442;

    public static int activity_novel_details = 2131558443;

    public static int activity_novel_search = 2131558444;

    public static int activity_open = 2131558445;

    public static int activity_order = 2131558446;

    public static int activity_pictrue = 2131558447;

    public static int activity_picture = 2131558448;

    public static int activity_picture_details = 2131558449;

    public static int activity_read = 2131558450;

    public static int activity_read_hide = 2131558451;

    public static int activity_reading_history = 2131558452;

    public static int activity_reading_novel = 2131558453;

    public static int activity_retrieve_password = 2131558454;

    public static int activity_reward = 2131558455;

    public static int activity_set = 2131558456;

    public static int activity_shelf = 2131558457;

    public static int activity_unbind_phone = 2131558458;

    public static int activity_user_center = 2131558459;

    public static int activity_video_collect = 2131558460;

    public static int activity_video_details = 2131558461;

    public static int activity_video_history = 2131558462;

    public static int activity_video_list = 2131558463;

    public static int activity_video_search = 2131558464;

    public static int activity_vip_center = 2131558465;

    public static int activity_vip_pay = 2131558466;

    public static int activity_web = 2131558467;

    public static int activty_change_name = 2131558468;

    public static int dialog_agreement = 2131558486;

    public static int dialog_comic_content = 2131558487;

    public static int dialog_loading = 2131558488;

    public static int dialog_note = 2131558489;

    public static int dialog_pay_vip = 2131558490;

    public static int dialog_updata = 2131558491;

    public static int fragment_comic = 2131558504;

    public static int fragment_comic1 = 2131558505;

    public static int fragment_comic2 = 2131558506;

    public static int fragment_comic3 = 2131558507;

    public static int fragment_comic4 = 2131558508;

    public static int fragment_comic4_cope = 2131558509;

    public static int fragment_comic_chart = 2131558510;

    public static int fragment_comic_content = 2131558511;

    public static int fragment_comic_ranking = 2131558512;

    public static int fragment_game = 2131558513;

    public static int fragment_mine = 2131558514;

    public static int fragment_novel = 2131558515;

    public static int fragment_novel_catalogue = 2131558516;

    public static int fragment_novel_details = 2131558517;

    public static int fragment_picture = 2131558518;

    public static int fragment_picture_list = 2131558519;

    public static int fragment_video = 2131558520;

    public static int fragment_video_details_play = 2131558521;

    public static int fragment_video_play = 2131558522;

    public static int item_bookshelf = 2131558523;

    public static int item_comic_catalogue = 2131558524;

    public static int item_comic_catalogue2 = 2131558525;

    public static int item_comic_catalogue3 = 2131558526;

    public static int item_comic_charts = 2131558527;

    public static int item_comic_class = 2131558528;

    public static int item_comic_collect = 2131558529;

    public static int item_comic_content1 = 2131558530;

    public static int item_comic_content2 = 2131558531;

    public static int item_comic_content3 = 2131558532;

    public static int item_comic_details = 2131558533;

    public static int item_comic_details_chapter = 2131558534;

    public static int item_comic_header = 2131558535;

    public static int item_comic_label1_list = 2131558536;

    public static int item_comic_label2_list1 = 2131558537;

    public static int item_comic_label4_item = 2131558538;

    public static int item_comic_label4_list = 2131558539;

    public static int item_comic_list = 2131558540;

    public static int item_comic_ranking = 2131558541;

    public static int item_game = 2131558542;

    public static int item_game_item = 2131558543;

    public static int item_game_recommend = 2131558544;

    public static int item_novel_catalogue = 2131558545;

    public static int item_novel_details = 2131558546;

    public static int item_novel_item = 2131558547;

    public static int item_novel_like = 2131558548;

    public static int item_novel_list = 2131558549;

    public static int item_novel_recommend = 2131558550;

    public static int item_order = 2131558551;

    public static int item_picture_details = 2131558552;

    public static int item_picture_list = 2131558553;

    public static int item_read_history = 2131558554;

    public static int item_search_list = 2131558555;

    public static int item_video_catalogue = 2131558556;

    public static int item_video_list = 2131558557;

    public static int item_vip_pay = 2131558558;

    public static int view_class_item = 2131558852;

    public static int view_comic2 = 2131558853;

    public static int view_label = 2131558854;

    public static int view_novel_recommend = 2131558855;

    public static int view_search_hot = 2131558856;

    public static int view_title = 2131558857;

    public static int view_vip_button = 2131558858;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int comic_bt = 2131689472;

    public static int comic_top_bg = 2131689473;

    public static int delete = 2131689474;

    public static int home_ranking_bg = 2131689475;

    public static int ic_about = 2131689476;

    public static int ic_alipay = 2131689477;

    public static int ic_back_black = 2131689478;

    public static int ic_back_white = 2131689479;

    public static int ic_birthday = 2131689480;

    public static int ic_book = 2131689481;

    public static int ic_bookshelf = 2131689482;

    public static int ic_callme = 2131689483;

    public static int ic_change = 2131689484;

    public static int ic_class = 2131689485;

    public static int ic_collect = 2131689486;

    public static int ic_collect_select_true = 2131689487;

    public static int ic_collection = 2131689488;

    public static int ic_comic_false = 2131689489;

    public static int ic_comic_true = 2131689490;

    public static int ic_conversation = 2131689491;

    public static int ic_copyright = 2131689492;

    public static int ic_crown = 2131689493;

    public static int ic_discount = 2131689494;

    public static int ic_draw = 2131689495;

    public static int ic_eat_game = 2131689496;

    public static int ic_fast = 2131689497;

    public static int ic_game = 2131689498;

    public static int ic_game_black = 2131689499;

    public static int ic_game_false = 2131689500;

    public static int ic_game_recommend1 = 2131689501;

    public static int ic_game_recommend2 = 2131689502;

    public static int ic_game_true = 2131689503;

    public static int ic_gold = 2131689504;

    public static int ic_header = 2131689505;

    public static int ic_histroy = 2131689506;

    public static int ic_hot = 2131689507;

    public static int ic_launcher = 2131689508;

    public static int ic_like = 2131689509;

    public static int ic_login_select_false = 2131689510;

    public static int ic_mine_false = 2131689511;

    public static int ic_mine_true = 2131689512;

    public static int ic_more = 2131689513;

    public static int ic_new_game = 2131689514;

    public static int ic_next_black = 2131689515;

    public static int ic_next_blue = 2131689516;

    public static int ic_next_white = 2131689517;

    public static int ic_novel_false = 2131689518;

    public static int ic_novel_next = 2131689519;

    public static int ic_novel_true = 2131689520;

    public static int ic_order = 2131689521;

    public static int ic_pay_select_false = 2131689522;

    public static int ic_pay_select_true = 2131689523;

    public static int ic_pictrue = 2131689524;

    public static int ic_privacy_policy = 2131689525;

    public static int ic_ranking = 2131689526;

    public static int ic_ranking_top = 2131689527;

    public static int ic_reward = 2131689528;

    public static int ic_search = 2131689529;

    public static int ic_select = 2131689530;

    public static int ic_select_all = 2131689531;

    public static int ic_select_false = 2131689532;

    public static int ic_select_true = 2131689533;

    public static int ic_set = 2131689534;

    public static int ic_share = 2131689535;

    public static int ic_svip = 2131689536;

    public static int ic_task = 2131689537;

    public static int ic_time_bg = 2131689538;

    public static int ic_time_game = 2131689539;

    public static int ic_unbind = 2131689540;

    public static int ic_up = 2131689541;

    public static int ic_user_agreement = 2131689542;

    public static int ic_video = 2131689543;

    public static int ic_video_false = 2131689544;

    public static int ic_video_true = 2131689545;

    public static int ic_vip = 2131689546;

    public static int ic_vip_label = 2131689547;

    public static int ic_wechat = 2131689548;

    public static int jin = 2131689549;

    public static int mine_bg = 2131689552;

    public static int notice_bg = 2131689553;

    public static int novel_vip_bg = 2131689554;

    public static int tong = 2131689555;

    public static int vip_bg = 2131689556;

    public static int yin = 2131689557;

    public static int zhan = 2131689558;
  }

  public static final class string {
    private string() {}

    public static int about_us = 2131886107;

    public static int ads_appid = 2131886108;

    public static int app_name = 2131886110;

    public static int bookshelf = 2131886113;

    public static int change_password = 2131886120;

    public static int changename = 2131886121;

    public static int collect = 2131886126;

    public static int consumption = 2131886128;

    public static int contact = 2131886129;

    public static int login = 2131886238;

    public static int order = 2131886339;

    public static int pay = 2131886345;

    public static int prompt1 = 2131886346;

    public static int prompt2 = 2131886347;

    public static int prompt3 = 2131886348;

    public static int prompt4 = 2131886349;

    public static int prompt5 = 2131886350;

    public static int prompt6 = 2131886351;

    public static int prompt7 = 2131886352;

    public static int prompt8 = 2131886353;

    public static int prompt9 = 2131886354;

    public static int ranking = 2131886355;

    public static int reading_history = 2131886356;

    public static int retrieve_password = 2131886362;

    public static int reward = 2131886363;

    public static int search = 2131886364;

    public static int service_key = 2131886369;

    public static int set = 2131886370;

    public static int um_appkey = 2131886451;

    public static int unbind_phone = 2131886472;

    public static int user_center = 2131886473;

    public static int videolist = 2131886474;

    public static int vip_center = 2131886475;

    public static int weixin = 2131886476;
  }

  public static final class style {
    private style() {}

    public static int EditStyle = 2131951923;

    public static int FullScreenDialog = 2131951958;

    public static int InitProgressBar = 2131951959;

    public static int RatingBar_CustomColor = 2131951995;

    public static int RatingBar_CustomDrawable = 2131951996;

    public static int TabTextStyle1 = 2131952080;

    public static int Theme_Tangram = 2131952309;

    public static int UpdataDialog = 2131952425;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] StarRatingView = {
        2130968950, 2130969614, 2130969648, 2130969768
    };

    public static int StarRatingView_defaultColor = 0;

    public static int StarRatingView_rating = 1;

    public static int StarRatingView_selectedColor = 2;

    public static int StarRatingView_starCount = 3;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082690;

    public static int file_paths = 2132082691;

    public static int gdt_file_path = 2132082692;

    public static int network_security_config = 2132082694;
  }
}
