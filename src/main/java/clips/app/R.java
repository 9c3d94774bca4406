package clips.app;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f080001;
    }
    public static final class string {
        /** Application names
         */
        public static final int app_name=0x7f060000;
        /** activity titles
         */
        public static final int activity_NoteEditor=0x7f060001;
        /** Note Editor
         */
        public static final int activity_NoteEditor_EditText_Text=0x7f060011;
        public static final int activity_NoteEditor_EditText_Title=0x7f060010;
        public static final int activity_NoteEditor_TextView_StatisticEmpty=0x7f060013;
        public static final int activity_NoteEditor_clippingStat=0x7f060012;
        /** Clipboard
         */
        public static final int fragment_clipboard_TextView_Statistic=0x7f06000c;
        public static final int fragment_clipboard_alertdialog_ClippingOp_Title=0x7f06000a;
        public static final int fragment_clipboard_toast_ClipboardCleaned=0x7f06000b;
        /** General
         */
        public static final int Common_RuntimeError_toast_IOErr=0x7f060004;
        public static final int Common_RuntimeError_toast_RmErr=0x7f060005;
        public static final int Common_RuntimeMessage_toast_clippingCopied=0x7f060002;
        public static final int Common_RuntimeWarning_toast_insuffClippings=0x7f060003;
        public static final int Common_alertdialog_Sort_Title=0x7f060009;
        public static final int Common_menu_order=0x7f060007;
        public static final int Common_menu_remove=0x7f060006;
        public static final int Common_menu_selectAll=0x7f060008;
        /** Clipboard menu
         */
        public static final int Clipboard_menu_cleanClipboard=0x7f06000e;
        public static final int Clipboard_menu_move=0x7f06000d;
        /** Snippets menu strings
         */
        public static final int Snippets_menu_Add=0x7f06000f;
        /** activity_NoteEditor menu strings
         */
        public static final int NoteEditor_menu_save=0x7f060014;
        /** Import/Export
         */
        public static final int activity_ImportExport_Button_Export=0x7f060018;
        public static final int activity_ImportExport_Button_Import=0x7f060017;
        public static final int activity_ImportExport_Button_Path=0x7f060019;
        public static final int activity_ImportExport_EditText_Hint_Path=0x7f06001a;
        public static final int activity_ImportExport_Radio_Export=0x7f060016;
        public static final int activity_ImportExport_Radio_Import=0x7f060015;
        /** Options
         */
        public static final int Options_menu_ContactUs=0x7f06001c;
        public static final int Options_menu_reteUs=0x7f06001b;
        public static final int fragment_options_Button_DumpToTxt=0x7f060027;
        public static final int fragment_options_Button_ImportExport=0x7f060026;
        public static final int fragment_options_Button_StartStop=0x7f060025;
        public static final int fragment_options_TextView_Backup=0x7f060024;
        public static final int fragment_options_TextView_MaxClipping=0x7f060022;
        public static final int fragment_options_TextView_Services=0x7f060023;
        public static final int fragment_options_switch_AutoRemove=0x7f060021;
        public static final int fragment_options_switch_ClipMonitor=0x7f06001e;
        public static final int fragment_options_switch_IgnoreDuplicate=0x7f060020;
        public static final int fragment_options_switch_NotifyIcon=0x7f06001f;
        public static final int fragment_options_switch_updateDate=0x7f06001d;
    }
    public static final class menu {
        public static final int clipboard_menu=0x7f090000;
        public static final int noteeditor_menu=0x7f090001;
        public static final int options_menu=0x7f090002;
        public static final int snippets_menu=0x7f090003;
    }
    public static final class layout {
        public static final int activity_import_export=0x7f030000;
        public static final int activity_main_tab=0x7f030001;
        public static final int activity_note_editor=0x7f030002;
        public static final int fragment_clipboard=0x7f030003;
        public static final int fragment_options=0x7f030004;
        public static final int fragment_snippets=0x7f030005;
        public static final int listview_opt_inflate=0x7f030006;
    }
    public static final class id {
        public static final int button1=0x7f0a0003;
        public static final int button2=0x7f0a0005;
        public static final int button3=0x7f0a0014;
        public static final int checkBox1=0x7f0a0016;
        public static final int editText1=0x7f0a0004;
        public static final int editText2=0x7f0a0008;
        public static final int imageView=0x7f0a000a;
        public static final int imageView1=0x7f0a0015;
        public static final int listView1=0x7f0a000c;
        public static final int menu_add=0x7f0a001f;
        public static final int menu_clean_clipBoard=0x7f0a001a;
        public static final int menu_contactUs=0x7f0a001e;
        public static final int menu_move=0x7f0a0019;
        public static final int menu_order=0x7f0a0018;
        public static final int menu_remove=0x7f0a0017;
        public static final int menu_reteUs=0x7f0a001d;
        public static final int menu_save=0x7f0a001c;
        public static final int menu_selectAll=0x7f0a001b;
        public static final int pager=0x7f0a0007;
        public static final int radioButton1=0x7f0a0001;
        public static final int radioButton2=0x7f0a0002;
        public static final int relativeLayout=0x7f0a0009;
        public static final int scrollView=0x7f0a0000;
        public static final int spinner1=0x7f0a0012;
        public static final int switch1=0x7f0a000d;
        public static final int switch2=0x7f0a000e;
        public static final int switch3=0x7f0a000f;
        public static final int switch4=0x7f0a0010;
        public static final int switch5=0x7f0a0011;
        public static final int textView=0x7f0a0013;
        public static final int textView1=0x7f0a0006;
        public static final int textView2=0x7f0a000b;
    }
    public static final class drawable {
        public static final int clipboard_statistic=0x7f020000;
        public static final int common_opt=0x7f020001;
        public static final int contactus=0x7f020002;
        public static final int ic_backup=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int noteeditor_icon=0x7f020005;
        public static final int noteeditor_statistic=0x7f020006;
        public static final int now_style_car=0x7f020007;
        public static final int pin=0x7f020008;
        public static final int rateus=0x7f020009;
        public static final int urlexplorer_navto=0x7f02000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class attr {
    }
    public static final class array {
        public static final int fragment_options_Spinner_Value=0x7f070000;
    }
    public static final class anim {
        public static final int push_left_out=0x7f040000;
    }
}
