package com.teltalix.williamhill.sidemenu;

//-----------------------------------------------------------------------------
class SideMenuPlaceholder {
}
