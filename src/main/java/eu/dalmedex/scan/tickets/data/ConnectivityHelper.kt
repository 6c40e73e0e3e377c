package eu.dalmedex.scan.tickets.data

class ConnectivityHelper
