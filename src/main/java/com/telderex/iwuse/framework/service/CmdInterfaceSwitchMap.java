/*
 * Builds, once when the class is initialized, a table that turns each MsgInterface.CmdInterface
 * constant into a fixed int from 1 to 152: a caller indexes cmdInterfaceOrdinalMap with the
 * constant's ordinal() and reads back its number. The static block fills the table one constant
 * per try block, in source order, and uses each number exactly once. A constant the loaded enum
 * does not have raises NoSuchFieldError, which that entry's own catch swallows, so only that slot
 * stays 0 and the later entries still load. Constants that are never listed also read 0, so 0
 * means "no number" and cannot tell a missing constant from an unlisted one.
 */
package com.telderex.iwuse.framework.service;

// Maps each CmdInterface ordinal to its switch case index; missing constants are skipped.
class CmdInterfaceSwitchMap {
	/**
	 * The array is sized from values().length when this class initializes, so every ordinal of the
	 * loaded enum is a valid index and no lookup can go out of bounds. A new int array starts at
	 * all zeros, and that 0 is the answer for any constant the block below does not set. Example:
	 * with 160 loaded constants the array has 160 slots, and at most 152 of them become nonzero.
	 */
	static final int[] cmdInterfaceOrdinalMap = new int[MsgInterface.CmdInterface.values().length];

	static {
		// This block runs once, on the first initialization of the class, and the JVM finishes
		// class initialization before other threads can read the field, so readers see the whole
		// table. Each store has its own try because an uncaught NoSuchFieldError would escape the
		// initializer and leave the class unusable. One try around everything would also stop at
		// the first failure and leave every later slot at 0.
		try {
			// USER_LoginWithMobile is resolved the first time this line runs. If the loaded enum
			// lacks that constant, the error is thrown before the store, so the slot is left as it
			// was. The USER_ entries take numbers 1 through 30 in the order written.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_LoginWithMobile.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_Register.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_Logout.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_Forgetpwd.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_Resetpwd.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_ResetPhone.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetVerifyCode.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_CheckPhoneCode.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_CheckUserInfo.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_CheckVerifyCode.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The stored numbers are chosen by hand and are not taken from ordinals. Reordering
			// the enum therefore changes only which slot is written, not the number a constant
			// gets. Renumbering an entry changes the result for any code that compares against
			// that number.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetUserInfo.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_PostImage.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_EditProfile.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_PostToken.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_Feedback.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetCreativeList.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetDesignerDetail.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_SettingDesignerDetail.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_ApplyDesigner.ordinal()] = 19;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMessageList.ordinal()] = 20;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_DeleteMessage.ordinal()] = 21;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMessageByTypeList.ordinal()] = 22;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMessageComment.ordinal()] = 23;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMessageLike.ordinal()] = 24;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMessageNoti.ordinal()] = 25;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetCollectWorks.ordinal()] = 26;
		} catch (NoSuchFieldError e) {
		}		
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetCollectProduct.ordinal()] = 27;
		} catch (NoSuchFieldError e) {
		}		
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetIntegrationHelp.ordinal()] = 28;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetIntegrationList.ordinal()] = 29;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.USER_GetMyIntegration.ordinal()] = 30;
		} catch (NoSuchFieldError e) {
		}
		try {
			// GENERAL_ constants take 31 through 34. The sequence continues straight on from the
			// USER_ block, so each prefix group has a contiguous range.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.GENERAL_AdvertList.ordinal()] = 31;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.GENERAL_GetVersionName.ordinal()] = 32;
		} catch (NoSuchFieldError e) {
		} 
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.GENERAL_AdvertActive.ordinal()] = 33;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.GENERAL_PopUpAdvert.ordinal()] = 34;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The PUBLISH_ group takes 35 through 37. PUBLISH_PostImage and USER_PostImage are
			// separate constants and get separate numbers, 35 and 12.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PUBLISH_PostImage.ordinal()] = 35;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PUBLISH_PostIdea.ordinal()] = 36;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PUBLISH_GetTagList.ordinal()] = 37;
		} catch (NoSuchFieldError e) {
		}
		try {
			// LOGIN_ constants take 38 through 41.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.LOGIN_GetSmallTag.ordinal()] = 38;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.LOGIN_EditUserInfor.ordinal()] = 39;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.LOGIN_BoundPhone.ordinal()] = 40;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.LOGIN_RecommendTalent.ordinal()] = 41;
		} catch (NoSuchFieldError e) {
		}		
        try {
			// The Me_ group takes 42 through 55. The extra indentation and blank lines around
			// these entries do not affect the numbering, which still increases by one per try
			// block.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_MyFansList.ordinal()] = 42;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_MyAttentionList.ordinal()] = 43;
		} catch (NoSuchFieldError e) {
		}
		
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_MyIdeaList.ordinal()] = 44;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_OtherFansList.ordinal()] = 45;	
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_OtherAttentionList.ordinal()] = 46;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_OtherUserInfo.ordinal()] = 47;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_ChangeBackground.ordinal()] = 48;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_DeleteFavorite.ordinal()] = 49;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_NewFavorite.ordinal()] = 50;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_DeleteWorks.ordinal()] = 51;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_GetOrderEvaluation.ordinal()] = 52;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_WriteEvaluation.ordinal()] = 53;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_GetEvaluatedList.ordinal()] = 54;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.Me_GetProductEvaluation.ordinal()] = 55;
		} catch (NoSuchFieldError e) {
		}
		try {
			// PRODUCT_ constants take 56 through 72. Several names here match names in other
			// groups, for example PRODUCT_GetThemeList and FILTER_GetThemeList (56 and 86). Each
			// is its own enum constant with its own number.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetThemeList.ordinal()] = 56;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetThemeDetail.ordinal()] = 57;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductList.ordinal()] = 58;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetSaleFlowList.ordinal()] = 59;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetRefProductList.ordinal()] = 60;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetHotProductList.ordinal()] = 61;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductSpecialList.ordinal()] = 62;
		} catch (NoSuchFieldError e) {
		}	

		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductInfo.ordinal()] = 63;
		} catch (NoSuchFieldError e) {
		}	

		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductDetail.ordinal()] = 64;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_ProductRecommend.ordinal()] = 65;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_ProductGetAssociate.ordinal()] = 66;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_SearchGetAdver.ordinal()] = 67;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetSpecialDetail.ordinal()] = 68;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductCategory.ordinal()] = 69;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductSpecialAd.ordinal()] = 70;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_GetProductCategoryTwo.ordinal()] = 71;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.PRODUCT_HotSearchKeyword.ordinal()] = 72;
		} catch (NoSuchFieldError e) {
		}
		try {
			// ORDER_ constants take 73 through 83. If the same constant were listed twice, the
			// later try would overwrite the earlier number. Each constant appears only once here,
			// so no slot is written twice.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_GetOrderList.ordinal()] = 73;
		} catch (NoSuchFieldError e) {
		}
		
		
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_CreateOrder.ordinal()] = 74;
		} catch (NoSuchFieldError e) {
		}
		
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_GetOrder.ordinal()] = 75;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_PAYMENT.ordinal()] = 76;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_EditOrderStatus.ordinal()] = 77;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_GetDelivery.ordinal()] = 78;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_PostWeichatPrepay.ordinal()] = 79;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_CallbackWeichatPay.ordinal()] = 80;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_CallbackAlipay.ordinal()] = 81;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_GetPickSelfSite.ordinal()] = 82;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ORDER_GetDeliveryCost.ordinal()] = 83;
		} catch (NoSuchFieldError e) {
		}
		try {
			// FILTER_ constants take 84 through 87.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.FILTER_GetCategroyList.ordinal()] = 84;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.FILTER_GetProductCategory.ordinal()] = 85;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.FILTER_GetThemeList.ordinal()] = 86;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.FILTER_GetTheme.ordinal()] = 87;
		} catch (NoSuchFieldError e) {
		}	
		try {
			// SHOPPING_ constants take 88 through 91.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.SHOPPING_GetProductList.ordinal()] = 88;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.SHOPPING_AddProduct.ordinal()] = 89;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.SHOPPING_DelProduct.ordinal()] = 90;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.SHOPPING_ModifyProduct.ordinal()] = 91;
		} catch (NoSuchFieldError e) {
		}
		try {
			// ADDRESS_ constants take 92 through 95.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ADDRESS_GetAddressList.ordinal()] = 92;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ADDRESS_AddAddress.ordinal()] = 93;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ADDRESS_DelAddress.ordinal()] = 94;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.ADDRESS_ModifyAddress.ordinal()] = 95;
		} catch (NoSuchFieldError e) {
		}
		try {
			// COLLECTION_ constants take 96 through 107. COLLECTION_GetThemeListNew, at 107,
			// closes the group.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetThemeList.ordinal()] = 96;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetProductList.ordinal()] = 97;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetInspirationProductList.ordinal()] = 98;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetDesignerList.ordinal()] = 99;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_New.ordinal()] = 100;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_Delecte.ordinal()] = 101;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_LastUpdate.ordinal()] = 102;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetCreativeList.ordinal()] = 103;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetOtherCreativeList.ordinal()] = 104;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetOtherInspirationProductList.ordinal()] = 105;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetOtherDesignerList.ordinal()] = 106;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.COLLECTION_GetThemeListNew.ordinal()] = 107;
		} catch (NoSuchFieldError e) {
		}
		try {
			// HOME_ constants start at 108 and run to 126. SHARE_NUM, which has no group prefix,
			// sits inside the range at 117.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetCreativeList.ordinal()] = 108;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetHotCreativeList.ordinal()] = 109;
		} catch (NoSuchFieldError e) {
		}					
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetCreativeDetail.ordinal()] = 110;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetCreativeCommentList.ordinal()] = 111;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_SendCreativeComment.ordinal()] = 112;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_DelCreativeComment.ordinal()] = 113;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetSpecialDetail.ordinal()] = 114;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetCreativeStyle.ordinal()] = 115;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetCreativeProductList.ordinal()] = 116;
		} catch (NoSuchFieldError e) {
		}	
		try {
			// SHARE_NUM gets 117 only because of where it is written. Moving this try block
			// elsewhere would not renumber anything by itself, since each number is a literal.
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.SHARE_NUM.ordinal()] = 117;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_CreativeGetAssociate.ordinal()] = 118;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_CreativeAbout.ordinal()] = 119;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerCreativeList.ordinal()] = 120;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerList.ordinal()] = 121;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetSubDesignerDetail.ordinal()] = 122;
		} catch (NoSuchFieldError e) {
		}	
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerProvince.ordinal()] = 123;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerCity.ordinal()] = 124;
		} catch (NoSuchFieldError e) {
		}
		try {
			cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerPhone.ordinal()] = 125;
		} catch (NoSuchFieldError e) {
		}
			try {
				// This entry and the ones after it are indented one level deeper, but they are
				// still statements of the same static block. HOME_GetDesignerCreativeListDesigner
				// ends the HOME_ range at 126.
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOME_GetDesignerCreativeListDesigner.ordinal()] = 126;
			} catch (NoSuchFieldError e) {
			}
		
			try {
				// HOMEMVP_ constants fill the rest of the table, from 127 through 152.
				// HOMEMVP_GetSpecialDetail (132) and HOME_GetSpecialDetail (114) are different
				// constants with different numbers.
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetWorksComment.ordinal()] = 127;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetHomePageList.ordinal()] = 128;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetWorksDetail.ordinal()] = 129;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetIdeaDetail.ordinal()] = 130;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetTopicDetail.ordinal()] = 131;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetSpecialDetail.ordinal()] = 132;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetChosenList.ordinal()] = 133;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_AddLike.ordinal()] = 134;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_AddComment.ordinal()] = 135;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetRecommendFollow.ordinal()] = 136;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetCareIdea.ordinal()] = 137;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetCareWorks.ordinal()] = 138;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetCareSpecial.ordinal()] = 139;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetPopUser.ordinal()] = 140;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_PostAccuse.ordinal()] = 141;
			} catch (NoSuchFieldError e) {
			}
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_SpecialBuy.ordinal()] = 142;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_DelComment.ordinal()] = 143;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetDiscoverSpecial.ordinal()] = 144;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetDiscover.ordinal()] = 145;
			} catch (NoSuchFieldError e) {
			}
			
			try {
				// The search entries run from 146 to 152, with HOMEMVP_GetDefaultSearchUser first.
				// A failed lookup on any one of them still leaves the others assigned.
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetDefaultSearchUser.ordinal()] = 146;
			} catch (NoSuchFieldError e) {
			}	
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetSearchUser.ordinal()] = 147;
			} catch (NoSuchFieldError e) {
			}
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetSearchTags.ordinal()] = 148;
			} catch (NoSuchFieldError e) {
			}

			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetSearchResult.ordinal()] = 149;
			} catch (NoSuchFieldError e) {
			}
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetShareSearchResult.ordinal()] = 150;
			} catch (NoSuchFieldError e) {
			}
			try {
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetSearchProduct.ordinal()] = 151;
			} catch (NoSuchFieldError e) {
			}
			try {
				// HOMEMVP_GetShareSearchProduct takes 152, the largest value in the table. Any
				// constant added to the enum later reads 0 until a try block is added for it.
				cmdInterfaceOrdinalMap[MsgInterface.CmdInterface.HOMEMVP_GetShareSearchProduct.ordinal()] = 152;
			} catch (NoSuchFieldError e) {
			}
		
	}
}
