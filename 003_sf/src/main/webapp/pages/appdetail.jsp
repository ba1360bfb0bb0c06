<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: application</title></head>
<body>
<h1>Application</h1>
<%@ include file="info.jspf" %>
<logic:present name="APPLICATION">
<bean:define id="appId" name="APPLICATION" property="appId"/>
<table border="1">
<tr><th>Name</th><td><bean:write name="APPLICATION" property="appName"/></td></tr>
<tr><th>URL</th><td><bean:write name="APPLICATION" property="appUrl"/></td></tr>
<tr><th>Owner</th><td><bean:write name="APPLICATION" property="sfUser.ssoId" ignore="true"/></td></tr>
<tr><th>Disabled</th><td><bean:write name="APPLICATION" property="isDisabledFlag"/></td></tr>
</table>
<form method="post" action="admin.do">
  <input type="hidden" name="method" value="modifyApplication"/>
  <input type="hidden" name="appId" value="<%= appId %>"/>
  Name <input type="text" name="appName" value="<bean:write name="APPLICATION" property="appName"/>"/>
  URL <input type="text" name="appURL" value="<bean:write name="APPLICATION" property="appUrl"/>"/>
  Owner's SSO id <input type="text" name="appOwnerId" value="<bean:write name="APPLICATION" property="sfUser.ssoId" ignore="true"/>"/>
  <input type="submit" value="Modify"/>
</form>
<form method="post" action="admin.do">
  <input type="hidden" name="appId" value="<%= appId %>"/>
  <button type="submit" name="method" value="disableApplication">Disable</button>
  <button type="submit" name="method" value="enableApplication">Enable</button>
  <button type="submit" name="method" value="getAppTasks">Tasks</button>
</form>
<h2>Columns</h2>
<logic:present name="APP_COLS">
<table border="1">
<tr><th>Name</th><th>Description</th><th>Type</th><th>Disabled</th><th></th></tr>
<logic:iterate id="column" name="APP_COLS">
<tr><td><bean:write name="column" property="columnName"/></td><td><bean:write name="column" property="columnDesc" ignore="true"/></td>
<td><bean:write name="column" property="sfColumnType.title" ignore="true"/></td><td><bean:write name="column" property="isDisabledFlag"/></td>
<td><form method="post" action="admin.do"><input type="hidden" name="appId" value="<%= appId %>"/>
<input type="hidden" name="selectedColId" value="<bean:write name="column" property="appColId"/>"/>
<button type="submit" name="method" value="disableAppColumn">Disable</button>
<button type="submit" name="method" value="enableAppColumn">Enable</button></form></td></tr>
</logic:iterate>
</table>
</logic:present>
<logic:present name="APP_COL_INFO_KEY"><p class="info"><bean:write name="APP_COL_INFO_KEY"/></p></logic:present>
<form method="post" action="admin.do">
  <input type="hidden" name="method" value="addAppColumn"/>
  <input type="hidden" name="appId" value="<%= appId %>"/>
  Name <input type="text" name="columnName"/>
  Description <input type="text" name="columnDescription"/>
  Type <select name="columnTypeId"><logic:iterate id="type" name="COLUMN_TYPES">
    <option value="<bean:write name="type" property="columnTypeId"/>"><bean:write name="type" property="title"/></option></logic:iterate></select>
  <input type="submit" value="Add column"/>
</form>
</logic:present>
<form method="post" action="admin.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back"/></form>
</body>
</html>
