package app.contract;

/**
 * Gas-card requests of the pay QR code screen; all except the truck list are keyed by card number.
 */
public interface GasCardPresenter {
    void loadRefuelToken(String cardNo, boolean showDialog, String licensePlateNumber);

    void loadCanPayOrder(String cardNo);

    void loadCommOnlyUsedTruckList();

    void loadCardInfo(String cardNo);
}
