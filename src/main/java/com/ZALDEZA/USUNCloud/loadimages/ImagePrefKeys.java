/*
 * Groups the string keys and the image limit shared across the image features as public constants.
 * MAX_IMAGE_COUNT holds 9, the same value the picker screens fall back to when no
 * can_add_image_size extra is sent. The keys are plain strings, so any reader has to use exactly
 * these spellings.
 */
package com.ZALDEZA.USUNCloud.loadimages;

public class ImagePrefKeys {
	public static final String SHARE_KEY = "image_share";
	public static final String COMMENT_KEY = "imager_comment";

	// 最大可以存放9张图片
	public static final int MAX_IMAGE_COUNT = 9;
	public static final String TEMP_IMAGES_KEY = "pref_temp_images";

	// 用户说
	public static final String USER_SAY_KEY = "user_say";

	// 好友圈---相关信息
	public static final String FRIENDS_TITLE_KEY = "friends_user_tilte";
	public static final String FRIENDS_SAY_KEY = "friends_user_say";
	public static final String FRIENDS_SHARE_POSITION_KEY = "friends_user_share_position";

	// 病情评论---相关信息
	public static final String SURFACE_ILLNESS_KEY = "surface_comment_illness";
	public static final String SURFACE_ILLNESS_NAME_KEY = "surface_comment_illness_name";
	public static final String SURFACE_ILLNESS_DES_KEY = "surface_comment_illness_des";
	public static final String SURFACE_ILLNESS_REASON_KEY = "surface_comment_illness_reason";
	public static final String SURFACE_ILLNESS_IMAGE_KEY = "surface_comment_illness_image";
}
