package eu.dalmedex.scan.tickets.data

enum class ResultState { EMPTY, DIALOG_UNPAID, DIALOG_QUESTIONS, ERROR, WARNING, SUCCESS, SUCCESS_EXIT, LOADING }

enum class DismissBehavior { AutoDismiss, Transient, RequiresUserInteraction }
