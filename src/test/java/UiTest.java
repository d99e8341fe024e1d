import org.junit.jupiter.api.AfterEach;

/** Each test starts the real window as sdframe.main does, and closes every window after. */
abstract class UiTest
{
    /**
     * JUnit makes a new instance per test, so each test gets its own window.
     */
    final Ui ui = new Ui();

    @AfterEach
    void closeWindows()
    {
        ui.close();
    }
}
