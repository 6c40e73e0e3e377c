/*
 * Fills the required-questions dialog of ticket QUEST1 through semantics queries. It checks that
 * the dialog first refuses an empty form, then accepts the answers and checks the ticket in. The
 * private click helper is used for nodes that appear only after a popup, picker or camera view
 * opens.
 */
package eu.dalmedex.scan.tickets.presentation

import eu.dalmedex.SUMMIT
import eu.dalmedex.shows
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import eu.dalmedex.scan.tickets.data.ResultState
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * Waits up to 5 s for any node matching node, then clicks the first match. A plain onNode lookup
 * needs exactly one match and could run before the popup is composed.
 */
@OptIn(ExperimentalTestApi::class)
private fun ComposeUiTest.click(node: SemanticsMatcher) {
    waitUntil(timeoutMillis = 5000) { onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(node)[0].performClick()
}

@OptIn(ExperimentalTestApi::class)
class QuestionsDialogViewTest {
    @Test
    fun requiredQuestionsAreRefusedWhenEmptyThenSentAndCheckedIn() = TestApp().use { app ->
        app.select(SUMMIT)
        runComposeUiTest {
            val states = mutableListOf<ResultState>()
            setContent { TicketHandlingDialog("QUEST1", 1L, onDismiss = {}, onResultStateChanged = { states += it }) }
            shows("Photo for the badge *")
            onNodeWithText("OK").performClick()
            shows("This field is required")
            // Every required field but the time, which its picker fills with 00:00.
            assertEquals(10, onAllNodesWithText("This field is required").fetchSemanticsNodes().size)
            // The refused OK leaves a single reported state, DIALOG_QUESTIONS.
            assertEquals(listOf(ResultState.DIALOG_QUESTIONS), states)

            val texts = onAllNodes(hasSetTextAction())
            // Text fields are filled by their order in the semantics tree. The phone number typed
            // with spaces is expected back without them, as +4915123456789.
            listOf("None", "Acme", "5", "+49 151 23456789").forEachIndexed { i, text -> texts[i].performScrollTo().performTextInput(text) }
            val spinners = onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList))
            // Each dropdown is opened, and the option is looked up only inside a popup, so the
            // same text elsewhere on screen is not clicked. Andorra comes back as the code AD.
            listOf("Yes", "M", "Andorra").forEachIndexed { i, option ->
                spinners[i].performScrollTo().performClick()
                click(hasText(option, substring = true) and hasAnyAncestor(isPopup()))
            }
            onAllNodes(isToggleable())[1].performScrollTo().performClick()
            onNodeWithContentDescription("Date of birth").performScrollTo().performClick()
            click(hasText(" 1, ", substring = true))
            // The date picker's own OK is the last OK node on screen, and the form's OK is another
            // one.
            onAllNodesWithText("OK").onLast().performClick()
            onNodeWithText("Take a photo").performScrollTo().performClick()
            click(hasContentDescription("Take a photo"))
            onNodeWithText("OK").performClick()
            listOf("Valid", "Joining the evening party?: true", "T-shirt size: M", "Topics: Coroutines", "Country: AD", "Date of birth: 2010-12-01", "Arrival time: 00:00", "Phone number: +4915123456789", "Photo for the badge: file:u1")
                .forEach { waitUntil(timeoutMillis = 5000) { onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() } }
            assertEquals(listOf(ResultState.DIALOG_QUESTIONS, ResultState.SUCCESS), states)
        }
    }
}
