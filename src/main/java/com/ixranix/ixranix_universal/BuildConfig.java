package com.ixranix.ixranix_universal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixranix.ixranix_universal";
  public static final String BUILD_TYPE = "release";
  public static final String Apikey_BaseUrl = "https://poems.example/";
  public static final String Apikey_BaseUrl_Api = "https://poems.example/api/";
  public static final String Apikey_BaseUrl_Login = "login";
  public static final String Apikey_BaseUrl_Sms_resetPassConf = "reset_pass_conf";
  public static final String Apikey_BaseUrl_Sms_verification_resetCode = "reset_pass_code";
  public static final String ApiKey_BaseUrl_Aut = "https://poems.example/api/auth/";
  public static final String Apikey_BaseUrl_Aut_User = "auth/user";
  public static final String ApiKey_BaseUrl_Aut_EditUser = "edituser";
  public static final String ApiKey_BaseUrl_Aut_EditPersonal = "editpersonal";
  public static final String Apikey_BaseUrl_refreshtoken = "refreshtoken";
  public static final String Apikey_BaseUrl_Sms_verification = "send_sms_code";
  public static final String ApiKey_BaseUrl_Aut_Sms_code = "send_code";
  public static final String ApiKey_BaseUrl_Aut_Sms_code_reset = "check_mobile";
  public static final String ApiKey_BaseUrl_Aut_Sms = "https://poems.example/api/auth/sms/";
  public static final String ApiKey_baseUrl_Apps = "https://poems.example/api/mobile_apps/universal_app/";
  public static final String ApiKey_baseUrl_Check_Update = "check_update";
  public static final String Apikey_CatList = "https://poems.example/api/mobile_apps/universal_app/cat_list/";
  public static final String Apikey_SectionList = "https://poems.example/api/mobile_apps/universal_app/section_list";
  public static final String Apikey_PoemList = "https://poems.example/api/mobile_apps/universal_app/poem_list";
  public static final String Apikey_PoetContents = "https://poems.example/api/mobile_apps/universal_app/poet_contents";
  public static final String ApiKey_last_Poems = "last_poems/offline";
  public static final String ApiKey_load_fav = "load_fav/offline";
  public static final String ApiKey_LoadFav ="favorite";
  public static final String ApiKey_LoadPoem = "load_poem_new";
  public static final String ApiKey_Send_Poem = "send_poem";
  public static final String Apikey_Fav = "https://poems.example/api/mobile_apps/favorite/";
  public static final String Apikey_Inc_Counter = "https://poems.example/api/inc_counter/";
  public static final String Apikey_Poets_Page = "poets_page";
  public static final String Apikey_BaseUrl_User_Profile = "user/profile";
  public static final String Apikey_BaseUrl_Signup = "signup";
  public static final String Apikey_BaseUrl_User_Profile_Image = "user/profile/image";
  public static final String Apikey_Audio = "/Mobile_apps/audio/";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "3.6";
}
