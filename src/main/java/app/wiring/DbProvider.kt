package app.wiring

/**
 * Gives the ORMLite database of the chat messages.
 */
interface DbProvider {

    /**
     * The tables through which the chat messages are read and stored.
     */
    fun getInstance(): DatabaseTables
}
