package com.priretec.raonccnalite;

public final class R {

    public static final class array {
        public static final int arraylectualmode = 2131034113;
        public static final int arraysettingmode = 2131034114;
        public static final int arraysimulationmode = 2131034115;
        public static final int arraytestmode = 2131034112;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int dragdrop_01_00 = 2130837504;
        public static final int dragdrop_01_01 = 2130837505;
        public static final int dragdrop_01_02 = 2130837506;
        public static final int dragdrop_01_03 = 2130837507;
        public static final int dragdrop_01_04 = 2130837508;
        public static final int dragdrop_01_05 = 2130837509;
        public static final int dragdrop_01_06 = 2130837510;
        public static final int dragdrop_01_07 = 2130837511;
        public static final int dragdrop_02_00 = 2130837512;
        public static final int dragdrop_02_01 = 2130837513;
        public static final int dragdrop_02_02 = 2130837514;
        public static final int dragdrop_02_03 = 2130837515;
        public static final int dragdrop_02_04 = 2130837516;
        public static final int dragdrop_02_05 = 2130837517;
        public static final int dragdrop_02_06 = 2130837518;
        public static final int dragdrop_02_07 = 2130837519;
        public static final int dragdrop_02_08 = 2130837520;
        public static final int dragdrop_02_09 = 2130837521;
        public static final int dragdrop_02_10 = 2130837522;
        public static final int dragdrop_02_11 = 2130837523;
        public static final int exit = 2130837524;
        public static final int fix_01_00 = 2130837525;
        public static final int fix_01_01 = 2130837526;
        public static final int fix_02_00 = 2130837527;
        public static final int fix_02_01 = 2130837528;
        public static final int fix_02_02 = 2130837529;
        public static final int hide = 2130837530;
        public static final int ic_launcher = 2130837531;
        public static final int left = 2130837532;
        public static final int main_image = 2130837533;
        public static final int net_ess_01 = 2130837534;
        public static final int net_ess_02 = 2130837535;
        public static final int net_ess_03 = 2130837536;
        public static final int net_ess_04 = 2130837537;
        public static final int net_ess_05 = 2130837538;
        public static final int net_ess_06 = 2130837539;
        public static final int net_ess_07 = 2130837540;
        public static final int net_ess_08 = 2130837541;
        public static final int net_ess_09 = 2130837542;
        public static final int net_ess_10 = 2130837543;
        public static final int right = 2130837544;
        public static final int roundcorner_green = 2130837545;
        public static final int roundcorner_yellow = 2130837546;
        public static final int router_ic = 2130837547;
        public static final int setup_ic = 2130837548;
        public static final int show = 2130837549;
        public static final int simul_ic = 2130837550;
        public static final int study_ic = 2130837551;
        public static final int switch_ic = 2130837552;
        public static final int test_ic = 2130837553;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131361797;
        public static final int RelativeLayout1 = 2131361793;
        public static final int TextView1 = 2131361804;
        public static final int btnEndExam = 2131361808;
        public static final int btnNextQuestion = 2131361809;
        public static final int btnPrevQuestion = 2131361822;
        public static final int btnShowAnswer = 2131361821;
        public static final int btnShowConfig = 2131361828;
        public static final int btnShowHistoryAll = 2131361835;
        public static final int btnShowHistoryWrong = 2131361836;
        public static final int button1 = 2131361798;
        public static final int button2 = 2131361801;
        public static final int button3 = 2131361800;
        public static final int button4 = 2131361799;
        public static final int cTextView1 = 2131361830;
        public static final int cTvVersionInfo = 2131361832;
        public static final int cbChooseType1 = 2131361814;
        public static final int cbChooseType2 = 2131361815;
        public static final int cbChooseType3 = 2131361816;
        public static final int etNumOfQuestion = 2131361813;
        public static final int gallery = 2131361794;
        public static final int ivShowConfig = 2131361818;
        public static final int ivShowDragDrop = 2131361820;
        public static final int ivSimulImage = 2131361827;
        public static final int listDeviceSelect = 2131361819;
        public static final int listLectualSelect = 2131361796;
        public static final int listSettingSelect = 2131361817;
        public static final int listSimulationSelect = 2131361829;
        public static final int listTestMode = 2131361831;
        public static final int loExamBottom = 2131361807;
        public static final int loExamTop = 2131361803;
        public static final int lvHistory = 2131361826;
        public static final int navi = 2131361795;
        public static final int rdTime1 = 2131361811;
        public static final int rdTime2 = 2131361812;
        public static final int rgTestTime = 2131361810;
        public static final int scrollView1 = 2131361792;
        public static final int tvExamTime = 2131361833;
        public static final int tvHistory = 2131361834;
        public static final int tvNumQuestion = 2131361805;
        public static final int tvResult = 2131361825;
        public static final int tvRight = 2131361823;
        public static final int tvTestTimer = 2131361806;
        public static final int tvWrong = 2131361824;
        public static final int webView1 = 2131361802;
    }

    public static final class layout {
        public static final int activity_dev_info = 2130903040;
        public static final int activity_image = 2130903041;
        public static final int activity_lectual_select = 2130903042;
        public static final int activity_main = 2130903043;
        public static final int activity_notice = 2130903044;
        public static final int activity_real_test = 2130903045;
        public static final int activity_set_test = 2130903046;
        public static final int activity_setting_select = 2130903047;
        public static final int activity_show_config = 2130903048;
        public static final int activity_show_devices = 2130903049;
        public static final int activity_show_dragdrop = 2130903050;
        public static final int activity_show_history = 2130903051;
        public static final int activity_show_result = 2130903052;
        public static final int activity_show_simulation = 2130903053;
        public static final int activity_simulation_select = 2130903054;
        public static final int activity_test = 2130903055;
        public static final int activity_test_info = 2130903056;
        public static final int activity_test_select = 2130903057;
        public static final int activity_version_info = 2130903058;
        public static final int list_resolve_view = 2130903059;
    }

    public static final class menu {
        public static final int activity_main = 2131296256;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int dev_info = 2131165188;
        public static final int drag_drop = 2131165187;
        public static final int hello_world = 2131165185;
        public static final int menu_info = 2131165190;
        public static final int menu_settings = 2131165186;
        public static final int test_info = 2131165189;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class xml {
        public static final int lite_version = 2130968576;
    }
}
