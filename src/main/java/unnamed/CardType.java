package unnamed;

/**
 * Card sizes of DetailCardPresenter.
 */
public enum CardType {
    /**
     * Genre rows use CARD_DEFAULT. Recent, last-added and category rows use CARD_INFO.
     */
    CARD_DEFAULT,
    CARD_INFO,
    CARD_BIG
}
