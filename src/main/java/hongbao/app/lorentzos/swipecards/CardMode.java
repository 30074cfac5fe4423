package hongbao.app.lorentzos.swipecards;

/** Card data of the mall card screens; they only declare a list of it. */
public class CardMode {
}
