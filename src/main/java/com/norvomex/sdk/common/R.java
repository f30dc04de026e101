package com.norvomex.sdk.common;

public final class R {
    private R() {}

    public static final class anim {
        public static final int push_bottom_in = 2130772016;
        public static final int push_bottom_out = 2130772017;
        public static final int push_bottom_silent = 2130772018;
        private anim() {}
    }

    public static final class color {
        public static final int colorAccent = 2131034171;
        public static final int colorPrimary = 2131034172;
        public static final int colorPrimaryDark = 2131034173;
        public static final int color_grey = 2131034187;
        public static final int color_text_black = 2131034193;
        private color() {}
    }

    public static final class drawable {
        public static final int background_button = 2131165353;
        public static final int background_circle = 2131165354;
        public static final int bannerword = 2131165355;
        public static final int bg_auth_dialog_bottom = 2131165356;
        public static final int bg_auth_dialog_top = 2131165357;
        public static final int bg_round_button = 2131165358;
        public static final int bg_round_button_cancel = 2131165359;
        public static final int bg_round_edittext = 2131165360;
        public static final int bt_skip_style = 2131165361;
        public static final int delicious_ad = 2131165371;
        public static final int gdt_ic_back = 2131165382;
        public static final int gdt_ic_browse = 2131165383;
        public static final int gdt_ic_download = 2131165384;
        public static final int gdt_ic_enter_fullscreen = 2131165385;
        public static final int gdt_ic_exit_fullscreen = 2131165386;
        public static final int gdt_ic_express_back_to_port = 2131165387;
        public static final int gdt_ic_express_close = 2131165388;
        public static final int gdt_ic_express_enter_fullscreen = 2131165389;
        public static final int gdt_ic_express_pause = 2131165390;
        public static final int gdt_ic_express_play = 2131165391;
        public static final int gdt_ic_express_volume_off = 2131165392;
        public static final int gdt_ic_express_volume_on = 2131165393;
        public static final int gdt_ic_pause = 2131165394;
        public static final int gdt_ic_play = 2131165395;
        public static final int gdt_ic_progress_thumb_normal = 2131165396;
        public static final int gdt_ic_replay = 2131165397;
        public static final int gdt_ic_seekbar_background = 2131165398;
        public static final int gdt_ic_seekbar_progress = 2131165399;
        public static final int gdt_ic_volume_off = 2131165400;
        public static final int gdt_ic_volume_on = 2131165401;
        public static final int gdt_splash_logo = 2131165402;
        public static final int gdt_union = 2131165403;
        public static final int gdticon = 2131165404;
        public static final int ic_launcher = 2131165405;
        public static final int ic_launcher_background = 2131165406;
        public static final int ic_launcher_foreground = 2131165407;
        public static final int icon_aliypay = 2131165408;
        public static final int icon_big_anonymous = 2131165409;
        public static final int icon_big_taptap = 2131165410;
        public static final int icon_big_wechat = 2131165411;
        public static final int icon_close = 2131165412;
        public static final int icon_pay_selected = 2131165413;
        public static final int icon_pay_unselect = 2131165414;
        public static final int icon_pcredit = 2131165415;
        public static final int icon_small_qq = 2131165419;
        public static final int icon_small_wechat = 2131165420;
        public static final int icon_small_weibo = 2131165421;
        public static final int icon_wallet = 2131165422;
        public static final int icon_wechat = 2131165423;
        public static final int ivy_auth_dialog_shape = 2131165425;
        public static final int logo_ivymobile = 2131165426;
        public static final int payactivity_close = 2131165644;
        public static final int payactivity_textview_style = 2131165645;
        public static final int selector_pay_choose_channel_text = 2131165647;
        public static final int shape_pay_card = 2131165650;
        public static final int shape_payment_btn = 2131165651;
        public static final int splash_holder = 2131165652;
        private drawable() {}
    }

    public static final class id {
        public static final int alipay = 2131230958;
        public static final int app_logo = 2131230963;
        public static final int bt_idcard_cancel = 2131230979;
        public static final int bt_idcard_confirm = 2131230980;
        public static final int bt_promotion_skip = 2131230981;
        public static final int btnCancel = 2131230983;
        public static final int btnGoPay = 2131230984;
        public static final int btnPay = 2131230985;
        public static final int company_logo = 2131231005;
        public static final int desc = 2131231014;
        public static final int divider = 2131231024;
        public static final int divider1 = 2131231025;
        public static final int et_idcard_id = 2131231029;
        public static final int et_idcard_name = 2131231030;
        public static final int image_login_anonymous = 2131231070;
        public static final int image_login_big_taptap = 2131231071;
        public static final int image_login_big_wechat = 2131231072;
        public static final int image_login_qq = 2131231073;
        public static final int image_login_small_wechat = 2131231074;
        public static final int image_login_weibo = 2131231075;
        public static final int iv_promotion_image = 2131231093;
        public static final int ivAliPay = 2131231087;
        public static final int ivClose = 2131231088;
        public static final int ivHuabeiPay = 2131231089;
        public static final int ivWechat = 2131231090;
        public static final int llAliPay = 2131231101;
        public static final int llHuabeiPay = 2131231103;
        public static final int llWechatPay = 2131231105;
        public static final int ll_domestic_pay_amount_content = 2131231107;
        public static final int loginBackgroundImg = 2131231108;
        public static final int price = 2131231408;
        public static final int rbAliPay = 2131231417;
        public static final int rbHuabeiPay = 2131231418;
        public static final int rbWechatPay = 2131231419;
        public static final int realCard = 2131231420;
        public static final int realName = 2131231421;
        public static final int rgPay = 2131231422;
        public static final int rl_content = 2131231428;
        public static final int rl_login_big_anonymous = 2131231429;
        public static final int rl_login_big_taptap = 2131231430;
        public static final int rl_login_big_wechat = 2131231431;
        public static final int skip_view = 2131231453;
        public static final int splash_container = 2131231458;
        public static final int splash_holder = 2131231459;
        public static final int tv_show_content = 2131231504;
        public static final int tv_show_msg = 2131231505;
        public static final int tvAliPayAvailable = 2131231494;
        public static final int tvAliPayAvailable2 = 2131231495;
        public static final int tvHuabeiPayAvailable = 2131231496;
        public static final int tvPayMoney = 2131231497;
        public static final int tvPayMoneyLabel = 2131231498;
        public static final int tvWechatAvailable = 2131231499;
        public static final int verifyMessage = 2131231512;
        public static final int wxpay = 2131231531;
        private id() {}
    }

    public static final class layout {
        public static final int activity_dialog_pay_custom = 2131427356;
        public static final int activity_first = 2131427357;
        public static final int activity_splash = 2131427358;
        public static final int dialog_idcard_check = 2131427446;
        public static final int dialog_pre_pay = 2131427447;
        public static final int dialog_third_login = 2131427448;
        public static final int layout_full_cross = 2131427449;
        public static final int verifyid_dialog = 2131427613;
        private layout() {}
    }

    public static final class mipmap {
        public static final int alipay = 2131558400;
        public static final int ic_launcher = 2131558403;
        public static final int ic_launcher_round = 2131558404;
        public static final int img_info = 2131558405;
        public static final int wxpay = 2131558406;
        private mipmap() {}
    }

    public static final class string {
        public static final int alipay_sdk_version_is = 2131624050;
        public static final int app_name = 2131624069;
        public static final int auth_failed = 2131624073;
        public static final int auth_success = 2131624074;
        public static final int auth_with_alipay = 2131624075;
        public static final int check_sdk_version = 2131624080;
        public static final int click_login_with_dialog = 2131624081;
        public static final int click_login_with_qq = 2131624082;
        public static final int click_login_with_wechat = 2131624083;
        public static final int click_login_with_weibo = 2131624084;
        public static final int click_to_skip = 2131624085;
        public static final int confirm = 2131624086;
        public static final int demo_info_text = 2131624089;
        public static final int desc_qq_icon = 2131624090;
        public static final int desc_taptap_icon = 2131624091;
        public static final int desc_wechat_icon = 2131624092;
        public static final int desc_weibo_icon = 2131624093;
        public static final int error = 2131624095;
        public static final int error_auth_missing_partner_appid_rsa_private_target_id = 2131624096;
        public static final int error_missing_appid_rsa_private = 2131624097;
        public static final int error_missing_global_partner_seller_rsa_private = 2131624098;
        public static final int error_missing_h5_pay_url = 2131624099;
        public static final int error_missing_hk_partner_seller_rsa_private = 2131624100;
        public static final int gdtslogan = 2131624111;
        public static final int idcard_auth = 2131624112;
        public static final int idcard_check_msg = 2131624113;
        public static final int idcard_id_hint = 2131624114;
        public static final int idcard_name_hint = 2131624115;
        public static final int ivy_game_protocol = 2131624117;
        public static final int pay_alipay_tips = 2131624126;
        public static final int pay_available = 2131624127;
        public static final int pay_cross_border = 2131624128;
        public static final int pay_failed = 2131624129;
        public static final int pay_huabei_tips = 2131624130;
        public static final int pay_much_tips = 2131624131;
        public static final int pay_now = 2131624132;
        public static final int pay_recommend = 2131624133;
        public static final int pay_result = 2131624134;
        public static final int pay_success = 2131624135;
        public static final int pay_wechat_pay = 2131624136;
        public static final int pay_with_alipay = 2131624137;
        public static final int pay_with_alipay_hk = 2131624138;
        public static final int payment_inst_cn = 2131624139;
        public static final int payment_inst_hk = 2131624140;
        public static final int promotion_skip_format = 2131624147;
        public static final int quit_game = 2131624148;
        public static final int tvClickPayTips = 2131624155;
        public static final int web_to_native = 2131624158;
        private string() {}
    }

    public static final class style {
        public static final int IvyAuthDialog = 2131689636;
        public static final int Land = 2131689637;
        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 2131820544;
        public static final int gdt_file_path = 2131820545;
        public static final int network_security_config = 2131820547;
        public static final int pangle_file_paths = 2131820548;
        private xml() {}
    }
}
