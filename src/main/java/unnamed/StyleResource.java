/*
 * Holds a flat table of public static final int constants named after text appearance, theme and
 * widget styles, so other code can refer to them by name. The class is final and has no instances
 * or methods; its only logic is a static initializer that assigns one field. Declarations follow
 * ASCII order of the names, where an underscore sorts after capital letters, so "Base" and "Style"
 * suffixes come before the "_" children. The values do not follow declaration order.
 */
package unnamed;

public final class StyleResource {
    /**
     * Ten consecutive values, 2131886448 through 2131886457, in the same order as the names.
     */
    public static final int TextAppearance_Compat_Notification = 2131886448;
    public static final int TextAppearance_Compat_Notification_Info = 2131886449;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131886450;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886451;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886452;
    public static final int TextAppearance_Compat_Notification_Media = 2131886453;
    public static final int TextAppearance_Compat_Notification_Time = 2131886454;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131886455;
    public static final int TextAppearance_Compat_Notification_Title = 2131886456;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131886457;
    /**
     * The TextAppearance_Leanback family fills 2131886466 through 2131886489 with no gaps. The
     * parent name takes the lowest value, and its children run from 2131886467 to 2131886488.
     */
    public static final int TextAppearance_Leanback = 2131886466;
    /**
     * Declared second because "Base" sorts before "_", but its value 2131886489 is the highest in
     * the family, one above TextAppearance_Leanback_Title.
     */
    public static final int TextAppearance_LeanbackBase = 2131886489;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2131886467;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131886468;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131886469;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131886470;
    public static final int TextAppearance_Leanback_ErrorMessage = 2131886471;
    public static final int TextAppearance_Leanback_Header = 2131886472;
    public static final int TextAppearance_Leanback_Header_Section = 2131886473;
    public static final int TextAppearance_Leanback_ImageCardView = 2131886474;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2131886475;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2131886476;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2131886477;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131886478;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2131886479;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2131886480;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2131886481;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2131886482;
    public static final int TextAppearance_Leanback_Row_Header = 2131886483;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2131886484;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131886485;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131886486;
    /**
     * A blank final assigned in the static block below rather than initialized here. In Java that
     * makes it a non-constant variable: it cannot be used as a switch case label or an annotation
     * value, and other classes read it at run time instead of inlining it. Its value, 2131886487,
     * still falls between the HoverCardTitle and Title entries.
     */
    public static final int TextAppearance_Leanback_SearchTextEdit;
    public static final int TextAppearance_Leanback_Title = 2131886488;
    /**
     * The eleven theme values fill 2131886545 through 2131886555. Theme_LeanbackBase takes the top
     * value even though it is declared second.
     */
    public static final int Theme_Leanback = 2131886545;
    public static final int Theme_LeanbackBase = 2131886555;
    public static final int Theme_Leanback_Browse = 2131886546;
    public static final int Theme_Leanback_Details = 2131886547;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2131886548;
    public static final int Theme_Leanback_GuidedStep = 2131886549;
    /**
     * GuidedStepBase, 2131886552, is declared before the two Half entries (2131886550 and
     * 2131886551) because "B" sorts before "_", so its value is out of sequence here.
     */
    public static final int Theme_Leanback_GuidedStepBase = 2131886552;
    public static final int Theme_Leanback_GuidedStep_Half = 2131886550;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2131886551;
    public static final int Theme_Leanback_Onboarding = 2131886553;
    public static final int Theme_Leanback_VerticalGrid = 2131886554;
    /**
     * Only two Widget_Compat entries, consecutive at 2131886668 and 2131886669.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131886668;
    public static final int Widget_Compat_NotificationActionText = 2131886669;
    /**
     * The Widget_Leanback family starts at 2131886681 for the parent name. Its children follow
     * from 2131886682, and Widget_LeanbackBase takes 2131886756, the top of the family.
     */
    public static final int Widget_Leanback = 2131886681;
    public static final int Widget_LeanbackBase = 2131886756;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131886682;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2131886683;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131886684;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131886685;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131886686;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131886687;
    public static final int Widget_Leanback_ErrorMessageStyle = 2131886688;
    public static final int Widget_Leanback_GridItems = 2131886689;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2131886690;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2131886691;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2131886692;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2131886693;
    public static final int Widget_Leanback_GuidanceIconStyle = 2131886694;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2131886695;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2131886696;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2131886697;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2131886698;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2131886699;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2131886700;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2131886701;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2131886702;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2131886703;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2131886704;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2131886705;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2131886706;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2131886707;
    public static final int Widget_Leanback_Header = 2131886708;
    public static final int Widget_Leanback_Header_Section = 2131886709;
    public static final int Widget_Leanback_Headers = 2131886710;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131886711;
    public static final int Widget_Leanback_ImageCardView = 2131886712;
    /**
     * The "Style" name sorts ahead of the ImageCardView_ children, so 2131886718 appears before
     * the 2131886713 to 2131886717 run that it follows in value.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2131886718;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131886713;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131886714;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131886715;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131886716;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131886717;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2131886719;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2131886720;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2131886721;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2131886722;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2131886723;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2131886724;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2131886725;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2131886726;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2131886727;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2131886728;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131886729;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131886730;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131886731;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2131886732;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2131886733;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2131886734;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2131886735;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2131886736;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2131886737;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2131886738;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2131886739;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2131886740;
    public static final int Widget_Leanback_PlaybackRow = 2131886741;
    public static final int Widget_Leanback_Row = 2131886742;
    public static final int Widget_Leanback_Row_Header = 2131886743;
    /**
     * HeaderDock sorts before Header_Description, so 2131886745 is listed above 2131886744.
     */
    public static final int Widget_Leanback_Row_HeaderDock = 2131886745;
    public static final int Widget_Leanback_Row_Header_Description = 2131886744;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2131886746;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2131886747;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2131886748;
    public static final int Widget_Leanback_Rows = 2131886749;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2131886750;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2131886751;
    public static final int Widget_Leanback_Title = 2131886752;
    /**
     * TitleView, 2131886755, is listed before Title_Icon and Title_Text (2131886753 and
     * 2131886754) by the same name ordering.
     */
    public static final int Widget_Leanback_TitleView = 2131886755;
    public static final int Widget_Leanback_Title_Icon = 2131886753;
    public static final int Widget_Leanback_Title_Text = 2131886754;
    /**
     * The only Widget_Support entry. Its value 2131886793 lies 37 above Widget_LeanbackBase.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131886793;

    static {
        // The one assignment that runs when the class initializes. Because the field is a blank
        // final, it must be assigned exactly once here before initialization finishes.
        TextAppearance_Leanback_SearchTextEdit = 2131886487;
    }
}
